/*
 * Lists the members of one family, filtered by a role code, and lets the user pick one member and
 * apply an admin or removal operation to them. onCreate reads the family id and operation type
 * from the arguments and maps the operation to roleType. It then creates the view model with both
 * values through MyViewModelFactory. The search button either reloads the full list or runs a
 * search whose results arrive in otherResult. Tapping a row keeps at most one row selected and
 * stores its user id in selectedUserId. The operation button asks for confirmation and then calls
 * the view-model method for the operation, and each result LiveData reloads the list on success.
 */
package com.sellavo.libfamily.home.view.fragment;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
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
import data.list.LoadEvent;
import app.screen.util.KeyboardUtils;
import app.screen.util.ToastUtils;
import app.dialog.ConfirmDialog;
import app.status.StatusView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.model.family.FamilyMemberModel;
import com.sellavo.libfamily.R;
import com.sellavo.libfamily.home.view.activity.FamilyOperationMemberActivity;
import com.sellavo.libfamily.home.view.adapter.FamilyOperationMemberAdapter;
import com.sellavo.libfamily.home.viewmodel.FamilyMemberViewModel;
import com.sellavo.libuikit.Base.BaseListFragment;
import com.sellavo.libuikit.Base.BaseRefreshListFragment;
import com.sellavo.libuikit.layout.CommonStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class FamilyOperationMemberFragment extends BaseRefreshListFragment<FamilyMemberViewModel, FamilyMemberModel> {
    /**
     * onCreate replaces this with the "familyId" argument, which is null if that key was not
     * supplied.
     */
    public String familyId = "0";
    public TextView operationButton;
    /**
     * Holds one of FamilyOperationMemberActivity's OPERATION_ constants, read from the arguments.
     * It decides roleType, the button label, the confirm message and which view-model call runs.
     */
    public int operationType = 0;
    public EditText searchInput;
    public TextView searchButton;
    /**
     * The role code sent with list loads and name searches. It stays empty when operationType
     * matches none of the four known operations.
     */
    public String roleType = "";
    /**
     * The user id of the single selected row, or empty when nothing is selected. The operation
     * button refuses to act while it is empty.
     */
    public String selectedUserId = "";

    @Override
    public int getLayoutId() {
        return R.layout.pl_libfamily_fragment_member;
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        if (statusLayoutManager != null) {
            statusLayoutManager.showEmpty(getResources().getString(R.string.no_datas), R.drawable.no_data);
        }
        adapter.setNewData((List) null);
    }

    @Override
    public FamilyMemberViewModel createViewModel() {
        // A factory is required because FamilyMemberViewModel takes the application, familyId and
        // roleType in its constructor, and the default no-argument factory cannot supply them.
        return BaseListFragment.getViewModel(this, new MyViewModelFactory(getActivity().getApplication(), familyId, roleType),
                FamilyMemberViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // getArguments() must be non-null here, so the fragment has to be built through
        // newInstance or given an equivalent bundle.
        familyId = getArguments().getString("familyId");
        operationType = getArguments().getInt("operationType", 0);
        // member role to list for this operation
        if (operationType == FamilyOperationMemberActivity.OPERATION_ADD_ADMIN || operationType == FamilyOperationMemberActivity.OPERATION_REMOVE_MEMBER) {
            roleType = "3";
        } else if (operationType == FamilyOperationMemberActivity.OPERATION_CHANGE_ADMIN) {
            roleType = "2";
        } else if (operationType == FamilyOperationMemberActivity.OPERATION_REMOVE_ANCHOR) {
            roleType = "5";
        }
        // This comes after familyId and roleType are set, because createViewModel reads them.
        // observeOperationResults runs after it because it uses viewModel.
        super.onCreate(savedInstanceState);

        observeOperationResults();
    }

    private void observeOperationResults() {
        // Search results replace the adapter's whole data set directly, and an empty result
        // switches to the empty state. getListData() must not return null, or the size check
        // throws.
        viewModel.otherResult.observe(this, new Observer<FamilyMemberModel>() {
            @Override
            public void onChanged(FamilyMemberModel memberModel) {
                if (memberModel.getListData().size() > 0) {
                    adapter.replaceData(memberModel.getListData());
                } else {
                    showEmpty();
                }
            }
        });

        // The remove-member, remove-anchor, grant- and cancel-manager results are all handled the
        // same way. Success reloads page 1 and shows the success text. Failure shows errMsg, or the
        // generic failure text when errMsg is empty.
        viewModel.removeMemberResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                if (baseResponse.errCode == 0) {// 操作成功

                    viewModel.loadData(LoadEvent.EVENT_LOAD_INIT_OR_RETRY);

                    ToastUtils.show(getActivity(), getString(R.string.success));
                } else {
                    ToastUtils.show(getActivity(), TextUtils.isEmpty(baseResponse.errMsg) ? getString(R.string.failure) : baseResponse.errMsg);
                }
            }
        });

        viewModel.removeAnchorResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                if (baseResponse.errCode == 0) {// 操作成功

                    viewModel.loadData(LoadEvent.EVENT_LOAD_INIT_OR_RETRY);

                    ToastUtils.show(getActivity(), getString(R.string.success));
                } else {
                    ToastUtils.show(getActivity(), TextUtils.isEmpty(baseResponse.errMsg) ? getString(R.string.failure) : baseResponse.errMsg);
                }
            }
        });

        viewModel.grantManagerResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                if (baseResponse.errCode == 0) {// 操作成功

                    viewModel.loadData(LoadEvent.EVENT_LOAD_INIT_OR_RETRY);

                    ToastUtils.show(getActivity(), getString(R.string.success));
                } else {
                    ToastUtils.show(getActivity(), TextUtils.isEmpty(baseResponse.errMsg) ? getString(R.string.failure) : baseResponse.errMsg);
                }
            }
        });

        viewModel.cancelManagerResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                if (baseResponse.errCode == 0) {// 操作成功

                    viewModel.loadData(LoadEvent.EVENT_LOAD_INIT_OR_RETRY);

                    ToastUtils.show(getActivity(), getString(R.string.success));
                } else {
                    ToastUtils.show(getActivity(), TextUtils.isEmpty(baseResponse.errMsg) ? getString(R.string.failure) : baseResponse.errMsg);
                }
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // operationType must already hold the argument value when this runs. The adapter receives
        // the int by value at construction and never sees later changes.
        return new FamilyOperationMemberAdapter(R.layout.pl_libfamily_adapter_member, operationType);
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
    public void initView(View view) {
        super.initView(view);
        searchInput = (EditText) view.findViewById(R.id.et_search_member);
        searchButton = view.findViewById(R.id.tv_search_member);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank or whitespace-only input reloads the unfiltered list through
                // pull-to-refresh instead of searching. So clearing the box and tapping search
                // brings back all members.
                if (TextUtils.isEmpty(searchInput.getText().toString().trim())) {
                    viewModel.loadData(LoadEvent.EVENT_PULL_TO_REFRESH);
                } else {
                    // Remove-anchor lists role "5", and for that role the input is sent as a user
                    // id. Every other role searches by name together with roleType.
                    if (roleType.equals("5")) {
                        viewModel.fetchMemberByUid(searchInput.getText().toString().trim());
                    } else {
                        viewModel.fetchMemberByNameAndType(searchInput.getText().toString().trim(), roleType);
                    }
                }
                // The keyboard is hidden after every search tap, whichever branch ran.
                KeyboardUtils.hideSoftInput(searchInput);
            }
        });


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FamilyMemberModel.DataBean.ListBean listBean = (FamilyMemberModel.DataBean.ListBean) adapter.getData().get(position);
                // The rows form a single-select toggle. Tapping the selected row clears the
                // selection; tapping any other row first clears every row and then selects that
                // one. For example, with row A selected, tapping B sets A false, B true and
                // selectedUserId to B's userid. Tapping B again leaves nothing selected and
                // selectedUserId "".
                if (listBean.isSelect()) {
                    listBean.setSelect(false);
                    selectedUserId = "";
                } else {
                    for (FamilyMemberModel.DataBean.ListBean itemBean : ((List<FamilyMemberModel.DataBean.ListBean>) adapter.getData())) {
                        itemBean.setSelect(false);
                    }
                    listBean.setSelect(true);
                    selectedUserId = listBean.getUserid();
                }
                // The whole list is redrawn because up to two rows change their selected state in
                // one tap.
                adapter.notifyDataSetChanged();
            }
        });

        operationButton = view.findViewById(R.id.tv_operation);
        operationButton.setVisibility(View.VISIBLE);
        // Only add-admin gets the add label; change-admin, remove-member and remove-anchor all
        // show remove.
        if (operationType == FamilyOperationMemberActivity.OPERATION_ADD_ADMIN) {
            operationButton.setText(getString(R.string.add));
        } else {
            operationButton.setText(getString(R.string.remove));
        }
        operationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(selectedUserId)) {
                    ToastUtils.show(getActivity(), getString(R.string.select_person_please));
                } else {
                    showConfirmDialog(operationType);
                }
            }
        });
    }

    private void showConfirmDialog(final int operation) {
        // Only add-admin shows the add-admin prompt. Every other operation, change-admin included,
        // uses the remove-member confirmation text.
        Dialog dialog = new ConfirmDialog(getActivity(), getString(R.string.reminder_tips_title), operation == FamilyOperationMemberActivity.OPERATION_ADD_ADMIN ?
                getString(R.string.add_admin) : getString(R.string.confirm_remove_member),
                getString(R.string.think_again), getString(R.string.confirm), new ConfirmDialog.ButtonListener() {
            @Override
            public void onLeftClick(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void onRightClick(DialogInterface dialog) {
                dialog.dismiss();
                if (operation == FamilyOperationMemberActivity.OPERATION_REMOVE_MEMBER) {
                    viewModel.removeMember(selectedUserId, 0);
                } else if (operation == FamilyOperationMemberActivity.OPERATION_CHANGE_ADMIN) {
                    // Change-admin takes the manager role away from the selected member through
                    // cancelManager. An operation value that matches none of these branches sends
                    // no request.
                    viewModel.cancelManager(selectedUserId, 0);
                } else if (operation == FamilyOperationMemberActivity.OPERATION_ADD_ADMIN) {
                    viewModel.grantManager(selectedUserId, 0);
                } else if (operation == FamilyOperationMemberActivity.OPERATION_REMOVE_ANCHOR) {
                    viewModel.removeAnchor(selectedUserId, 0);
                }
            }
        });
        dialog.show();
    }


    @Override
    public StatusView createStatusView() {
        return new CommonStatusView(getActivity());
    }

    /**
     * These keys must match the ones onCreate reads, "familyId" and "operationType". If either is
     * renamed on one side only, familyId ends up null or operationType ends up 0.
     */
    public static FamilyOperationMemberFragment newInstance(String familyId, int operationType) {
        Bundle args = new Bundle();
        args.putString("familyId", familyId);
        args.putInt("operationType", operationType);
        FamilyOperationMemberFragment fragment = new FamilyOperationMemberFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Builds a FamilyMemberViewModel from the application, familyId and roleType captured at
     * construction, and ignores the requested class. So it may only be used to request
     * FamilyMemberViewModel. As a non-static inner class, it also keeps a reference to the
     * enclosing fragment.
     */
    public class MyViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        public Application application;
        public String familyId;//家族id
        public String roleType;


        public MyViewModelFactory(Application application, String familyId, String roleType) {
            this.application = application;
            this.familyId = familyId;
            this.roleType = roleType;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            //noinspection unchecked
            return (T) new FamilyMemberViewModel(application, familyId, roleType);
        }
    }
}
