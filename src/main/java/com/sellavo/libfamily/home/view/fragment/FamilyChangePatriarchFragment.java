/*
 * Lists the members of a family so the user can pick one as the new patriarch. The view model is
 * built with type "4", and the same type is sent with name searches. The search button either
 * reloads the full list or asks for members matching the typed name; name results come back
 * through otherResult and replace the adapter rows. Tapping a row calls changeLeader, and on
 * success the screen shows a toast and closes its activity. onCreate reads familyId, calls
 * super.onCreate, and only then registers the observers.
 */
package com.sellavo.libfamily.home.view.fragment;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.BaseResponse;
import app.screen.util.KeyboardUtils;
import app.screen.util.ToastUtils;
import app.status.StatusView;
import data.list.LoadEvent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.model.family.FamilyMemberModel;
import com.sellavo.libfamily.R;
import com.sellavo.libfamily.home.view.adapter.FamilyMemberAdapter;
import com.sellavo.libfamily.home.viewmodel.FamilyMemberViewModel;
import com.sellavo.libuikit.Base.BaseListFragment;
import com.sellavo.libuikit.Base.BaseRefreshListFragment;
import com.sellavo.libuikit.layout.CommonStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class FamilyChangePatriarchFragment extends BaseRefreshListFragment<FamilyMemberViewModel, FamilyMemberModel> {

    /**
     * Overwritten in onCreate from the "familyId" argument before the view model is created.
     */
    public String familyId = "0";

    public EditText searchMemberInput;
    public TextView searchButton;

    @Override
    public BaseQuickAdapter createAdapter() {
        return new FamilyMemberAdapter(R.layout.pl_libfamily_adapter_member);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.pl_libfamily_fragment_member;
    }

    @Override
    public StatusView createStatusView() {
        return new CommonStatusView(getActivity());
    }

    @Override
    public RecyclerView createRecyclerView() {
        return rootView.findViewById(R.id.rv_recycler);
    }

    @Override
    public SmartRefreshLayout createRefreshLayout() {
        return rootView.findViewById(R.id.sf_layout);
    }

    public static FamilyChangePatriarchFragment newInstance(String familyId) {

        final Bundle args = new Bundle();
        args.putString("familyId", familyId);
        final FamilyChangePatriarchFragment fragment = new FamilyChangePatriarchFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        if (statusLayoutManager != null) {
            statusLayoutManager.showEmpty(getResources().getString(R.string.no_datas), R.drawable.no_data);
        }
        // Emptying the adapter removes rows from a previous load or search so they don't sit under
        // the empty state.
        adapter.setNewData((List) null);
    }

    @Override
    public void initData() {

    }

    @Override
    public FamilyMemberViewModel createViewModel() {
        // Type "4" goes to the view model here and is repeated in fetchMemberByNameAndType, so
        // both requests ask for the same kind of member.
        return BaseListFragment.getViewModel(this, new MyViewModelFactory(getActivity().getApplication(), familyId, "4"), FamilyMemberViewModel.class);
    }

    /**
     * Called from onCreate after super.onCreate; it uses viewModel, so it depends on viewModel
     * already being assigned at that point.
     */
    private void observeData() {
        // These observers are bound to this fragment, so they are removed when the fragment is
        // destroyed.
        viewModel.otherResult.observe(this, new Observer<FamilyMemberModel>() {
            @Override
            public void onChanged(FamilyMemberModel familyMemberModel) {
                // An empty search result shows the empty state, which also clears the adapter,
                // instead of replacing the rows with an empty list.
                if (familyMemberModel.getListData().size() > 0) {
                    adapter.replaceData(familyMemberModel.getListData());
                } else
                    showEmpty();
            }
        });

        viewModel.changeLeaderResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                // On success the invite is reported sent and the host activity is finished,
                // closing this screen.
                if (baseResponse.errCode == 0) {
                    ToastUtils.show(getActivity(), getString(R.string.change_patriarch_invite_send));
                    getActivity().finish();
                } else {
                    // An empty errMsg falls back to the generic failure text.
                    String msg = TextUtils.isEmpty(baseResponse.errMsg) ? getString(R.string.failure) : baseResponse.errMsg;
                    ToastUtils.show(getActivity(), msg);

                }
            }
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        familyId = getArguments().getString("familyId");
        super.onCreate(savedInstanceState);
        observeData();

    }

    @Override
    public void initView(View view) {
        super.initView(view);
        searchMemberInput = view.findViewById(R.id.et_search_member);
        searchButton = view.findViewById(R.id.tv_search_member);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed first, so "   " counts as empty and reloads the full member
                // list as a pull-to-refresh.
                String name = searchMemberInput.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    viewModel.loadData(LoadEvent.EVENT_PULL_TO_REFRESH);
                } else
                    viewModel.fetchMemberByNameAndType(searchMemberInput.getText().toString().trim(), "4");
                // The keyboard is hidden whichever branch ran.
                KeyboardUtils.hideSoftInput(searchMemberInput);
            }
        });


        // Tapping a row sends the patriarch request with that member's userid and the row
        // position. The outcome is reported through changeLeaderResult.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast expects every adapter row to be a ListBean, which holds as long as only
                // member list data is put into this adapter.
                FamilyMemberModel.DataBean.ListBean info = (FamilyMemberModel.DataBean.ListBean) adapter.getData().get(position);

                viewModel.changeLeader(info.getUserid(), position);

            }
        });
    }


    /**
     * Always builds a FamilyMemberViewModel from the stored application, family id and type;
     * modelClass is not checked.
     */
    public class MyViewModelFactory extends ViewModelProvider.NewInstanceFactory {

        public Application application;
        public String familyId;
        public String type;

        public MyViewModelFactory(Application application, String familyId, String type) {
            this.application = application;
            this.familyId = familyId;
            this.type = type;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new FamilyMemberViewModel(application, familyId, type);
        }
    }
}
