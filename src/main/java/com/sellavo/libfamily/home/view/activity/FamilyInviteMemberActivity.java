/*
 * Lets the user search for users by keyword and invite one from the results, either as a family
 * member or as an anchor depending on the inviteType extra. onCreate sets the title from
 * inviteType, builds the list and search button in initViews, then creates the view model and
 * subscribes to its searchResult and inviteResult in observeViewModel. The search button passes
 * the trimmed text to the view model, and search results replace the shared members list that the
 * adapter displays. Invite taps from the adapter arrive in onInviteClick with a row position,
 * which the view model returns in inviteResult so the matching row can be marked invited.
 */
package com.sellavo.libfamily.home.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.router.RouterNavigator;
import app.screen.util.KeyboardUtils;
import app.screen.util.ToastUtils;

import com.sellavo.libbiz.model.base.MsgAndPositionBean;
import com.sellavo.libbiz.model.search.SearchListModel;
import com.sellavo.libfamily.R;
import com.sellavo.libfamily.home.view.adapter.FamilyInviteMemberAdapter;
import com.sellavo.libfamily.home.viewmodel.FamilyInviteMemberViewModel;
import com.sellavo.libuikit.Base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请成员
 */
public class FamilyInviteMemberActivity extends BaseActivity implements FamilyInviteMemberAdapter.InviteMemberListener {
    public EditText searchEdit;
    public TextView searchButton;
    public RecyclerView searchRecycler;
    public FamilyInviteMemberAdapter adapter;
    public TextView emptyView;
    public FamilyInviteMemberViewModel viewModel;
    /**
     * Read from the "inviteType" extra in onCreate; 0 sends invite taps to inviteMember and any
     * other value sends them to inviteAnchor.
     */
    public int inviteType = 0;//0 邀请成员 1邀请主播
    /**
     * Backing list given to the adapter; each non-empty search result clears and refills it in
     * place, so the adapter keeps the same reference.
     */
    public List<SearchListModel.DataBean> members = new ArrayList<>();


    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        KeyboardUtils.hideSoftInput(searchEdit);
    }

    private void initViews() {
        searchEdit = findViewById(R.id.et_search_member);
        searchButton = findViewById(R.id.tv_search_member);
        searchRecycler = findViewById(R.id.rv_search_recycler);
        LinearLayoutManager recyclerLayoutManager = new LinearLayoutManager(this);
        searchRecycler.setLayoutManager(recyclerLayoutManager);
        adapter = new FamilyInviteMemberAdapter(R.layout.pl_libfamily_adapter_invite, members, this);
        searchRecycler.setAdapter(adapter);
        emptyView = findViewById(R.id.tv_search_empty);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input only shows a hint toast, and no search request is
                // sent.
                if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                    ToastUtils.show(FamilyInviteMemberActivity.this, R.string.search_user_hint);
                } else {
                    // viewModel is assigned in observeViewModel, which runs right after initViews
                    // in onCreate, so it is set before any click can arrive.
                    viewModel.searchMember(searchEdit.getText().toString().trim());
                    hideKeyboard();
                }
            }
        });
    }

    private void observeViewModel() {
        viewModel = ViewModelProviders.of(this).get(FamilyInviteMemberViewModel.class);
        viewModel.searchResult.observe(this, new Observer<SearchListModel>() {
            @Override
            public void onChanged(SearchListModel searchListModel) {
                // A non-zero errCode is ignored here, which leaves the list and the empty view as
                // they were.
                if (searchListModel.errCode == 0) {
                    if (searchListModel.getData().size() > 0) {
                        searchRecycler.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        members.clear();
                        members.addAll(searchListModel.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        // With no hits the list is hidden but members is not cleared, so the
                        // earlier results stay in the adapter behind the empty view.
                        emptyView.setVisibility(View.VISIBLE);
                        searchRecycler.setVisibility(View.GONE);
                    }
                }
            }
        });
        viewModel.inviteResult.observe(this, new Observer<MsgAndPositionBean>() {
            @Override
            public void onChanged(MsgAndPositionBean msgAndPositionBean) {
                // Position -1 marks a failed invite; any other value is the adapter row to flag.
                // For example, position 2 sets the invited flag on the third result and redraws
                // the list.
                if (msgAndPositionBean.getPosition() != -1) {
                    adapter.getData().get(msgAndPositionBean.getPosition()).setInvited(true);
                    adapter.notifyDataSetChanged();
                    ToastUtils.show(FamilyInviteMemberActivity.this, getString(R.string.success));
                } else {
                    // Uses the generic failure string when the returned message is empty.
                    String msg = TextUtils.isEmpty(msgAndPositionBean.getMsg()) ? getString(R.string.failure) : msgAndPositionBean.getMsg();
                    ToastUtils.show(FamilyInviteMemberActivity.this, msg);
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libfamily_activity_invite);
        // Defaults to 0, member invitation, when the extra is absent.
        inviteType = getIntent().getIntExtra("inviteType", 0);
        if (inviteType == 0) {
            setToolbarTitle(getString(R.string.invite_member));
        } else {
            setToolbarTitle(getString(R.string.invite_anchor));
        }
        initViews();
        observeViewModel();
    }

    @Override
    public void onInviteClick(String userId, int position) {
        if (inviteType == 0) {
            viewModel.inviteMember(userId, position);
        } else {
            viewModel.inviteAnchor(userId, position);
        }

    }

    @Override
    public void onItemClick(int memberId) {
        RouterNavigator.openPersonalHomePage(memberId);
    }


}
