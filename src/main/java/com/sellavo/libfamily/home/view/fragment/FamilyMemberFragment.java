/*
 * Shows the paged member list of one family on the refresh-list base class, backed by
 * FamilyMemberViewModel. A factory builds that view model with the application, the family id from
 * the arguments and an empty keyword. The search button reloads the full list when the trimmed
 * input is empty; otherwise it asks the view model to fetch by name. That result arrives through
 * otherResult and either replaces the adapter data or shows the empty state. Tapping a row opens
 * that member's personal home page.
 */
package com.sellavo.libfamily.home.view.fragment;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.status.StatusView;
import app.screen.util.KeyboardUtils;
import data.list.LoadEvent;
import app.router.RouterNavigator;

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

/**
 * 成员列表
 * */
public class FamilyMemberFragment extends BaseRefreshListFragment<FamilyMemberViewModel, FamilyMemberModel> {


    /**
     * Replaced in onCreate with the argument value before the view model factory reads it.
     */
    public String familyId = "0";
    public EditText searchInput;
    public TextView searchButton;

    public static FamilyMemberFragment newInstance(String familyId) {
        Bundle bundle = new Bundle();

        bundle.putString("familyId", familyId);

        FamilyMemberFragment mFragment = new FamilyMemberFragment();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pl_libfamily_fragment_member;
    }


    @Override
    public void initListeners() {

    }


    @Override
    public BaseQuickAdapter createAdapter() {
        return new FamilyMemberAdapter(R.layout.pl_libfamily_adapter_member);
    }

    @Override
    public void showEmpty() {
        super.showEmpty();

        // The empty image and text are only applied when the status manager exists.
        if (statusLayoutManager != null) {
            statusLayoutManager.showEmpty(getResources().getString(R.string.no_datas), R.drawable.no_data);
        }

        // Null data clears the rows, so a search with no matches does not leave the previous
        // results visible.
        adapter.setNewData((List) null);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }


    @Override
    public RecyclerView createRecyclerView() {
        return rootView.findViewById(R.id.rv_recycler);
    }

    @Override
    public SmartRefreshLayout createRefreshLayout() {
        return rootView.findViewById(R.id.sf_layout);
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        searchInput = rootView.findViewById(R.id.et_search_member);
        searchButton = rootView.findViewById(R.id.tv_search_member);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input counts as no search and reloads the whole list as
                // if the user had pulled to refresh.
                if (TextUtils.isEmpty(searchInput.getText().toString().trim())) {
                    viewModel.loadData(LoadEvent.EVENT_PULL_TO_REFRESH);
                } else {
                    // The second argument, passed as an empty string, is the type filter of the
                    // name search.
                    viewModel.fetchMemberByNameAndType(searchInput.getText().toString().trim(), "");

                }
                // The keyboard is hidden after either branch.
                KeyboardUtils.hideSoftInput(searchInput);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapters, View view, int position) {
                // The row's userid string is parsed to an int for the router, so a non-numeric id
                // throws NumberFormatException.
                RouterNavigator.openPersonalHomePage(Integer.parseInt(((FamilyMemberModel.DataBean.ListBean) (adapters.getData().get(position))).getUserid()));
            }
        });
    }

    @Override
    public StatusView createStatusView() {
        return new CommonStatusView(getActivity());
    }

    @Override
    public FamilyMemberViewModel createViewModel() {
        // A factory is needed because the view model's constructor takes arguments, which the
        // default provider factory cannot supply.
        return BaseListFragment.getViewModel(this,
                new MyViewModelFactory(getActivity().getApplication(), familyId, ""),
                FamilyMemberViewModel.class);
    }

    /**
     * 获取成员列表
     */
    private void observeMembers() {
        viewModel.otherResult.observe(this, new Observer<FamilyMemberModel>() {
            @Override
            public void onChanged(FamilyMemberModel familyMemberModel) {
                // A non-empty search result replaces all rows; an empty one goes through
                // showEmpty, which also clears them.
                if (familyMemberModel.getListData().size() > 0) {
                    adapter.replaceData(familyMemberModel.getListData());
                } else {
                    showEmpty();
                }
            }
        });
    }

    /**
     * The factory ignores the requested class and always builds FamilyMemberViewModel, so the
     * unchecked cast holds only when that class is requested.
     */
    public class MyViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        public Application application;
        public String familyId;
        public String keyword;

        public MyViewModelFactory(Application application, String familyId, String keyword) {
            this.application = application;
            this.familyId = familyId;
            this.keyword = keyword;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new FamilyMemberViewModel(application, familyId, keyword);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The id is read before super.onCreate, so it is already set if the base class builds the
        // view model during its own onCreate.
        familyId = getArguments().getString("familyId");
        super.onCreate(savedInstanceState);

        // The observer is owned by this fragment, so it is removed when the fragment is
        // destroyed.
        observeMembers();
    }
}
