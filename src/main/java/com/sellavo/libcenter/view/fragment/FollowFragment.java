/*
 * Shows the user's followed accounts in a refreshable list and turns row actions into view-model
 * requests. FollowAdapter calls back into onEnterLive, onRemoveFollower and onOpenUserCenter,
 * which start work on the activity-scoped FollowFragmentViewModel. Results come back through the
 * LiveData observers set up in observeViewModel, which update the list, show toasts or navigate.
 * Entering a room follows a set order: the search result stores liveRoomInfo, the password dialog
 * may then store password, and joinLiveRoom() reads both. Calling joinLiveRoom() or
 * showPasswordDialog() before a successful search would find liveRoomInfo still null.
 */
package com.sellavo.libcenter.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.router.RouterNavigator;
import app.screen.util.ToastUtils;
import app.user.UserManager;
import app.dialog.PasswordDialog;
import app.status.StatusView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.model.follow.CenterFollowListModel;
import com.sellavo.libbiz.model.liveroom.JoinLiveRoomModel;
import com.sellavo.libbiz.model.liveroom.PasswordVerifyModel;
import com.sellavo.libbiz.model.search.SearchLiveRoomInfoModel;
import com.sellavo.libcenter.R;
import com.sellavo.libcenter.view.adapter.FollowAdapter;
import com.sellavo.libcenter.viewmodel.FollowFragmentViewModel;
import com.sellavo.libuikit.Base.BaseRefreshListFragment;
import com.sellavo.libuikit.layout.CommonStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * List of followed users. Entering a room first runs a room search, then either sends an owner
 * join request or navigates directly. Removing a follow reports back through unfollowedPosition.
 */
public class FollowFragment extends BaseRefreshListFragment<FollowFragmentViewModel, CenterFollowListModel>
        implements FollowAdapter.OnFollowActionListener {

    /**
     * Starts empty and is changed only by the password dialog's confirm callback. The owner join
     * request and the viewer navigation in joinLiveRoom() pass whatever value it holds at that
     * moment.
     */
    public String password = "";
    /**
     * Null until a room search succeeds. It is read later by the dialog's confirm callback and by
     * joinLiveRoom(), so both depend on an earlier successful search.
     */
    public SearchLiveRoomInfoModel.DataBean liveRoomInfo;
    /**
     * Kept as a field so the password-verify observer can dismiss the dialog once the password is
     * accepted.
     */
    public PasswordDialog.Builder passwordDialog;
    /**
     * Holds the id of the last user whose unfollow was requested through onRemoveFollower.
     */
    public int removedUserId = 0;

    /**
     * The arguments Bundle is empty, so the fragment takes no inputs, but getArguments() returns a
     * Bundle rather than null.
     */
    public static FollowFragment newInstance() {
        Bundle args = new Bundle();

        FollowFragment fragment = new FollowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initListeners() {
    }

    @Override
    public int getLayoutId() {
        // This layout is shared with the other list fragments. It must contain rv_recycler and
        // sf_layout, which createRecyclerView() and createRefreshLayout() look up.
        return R.layout.pl_libcenter_fragment_only_recycler;
    }

    @Override
    public void initView(View topLevelView) {
        super.initView(topLevelView);
    }

    @Override
    public StatusView createStatusView() {
        return new CommonStatusView(getActivity());
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // Passing this as the listener is what routes each row's enter, remove and open-profile
        // taps to the callbacks below.
        return new FollowAdapter(R.layout.pl_libcenter_adapter_follow, this);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
    }

    @Override
    public RecyclerView createRecyclerView() {
        return rootView.findViewById(R.id.rv_recycler);
    }

    @Override
    public FollowFragmentViewModel createViewModel() {
        // Scoped to the activity, so fragments hosted by the same activity get the same instance
        // and the same LiveData objects.
        return ViewModelProviders.of(getActivity()).get(FollowFragmentViewModel.class);
    }


    @Override
    public void observeViewModel() {
        super.observeViewModel();
        // Observed with this fragment as owner, like the observers below, so it is removed when
        // the fragment is destroyed. -1 means failure; any other value counts as
        // success and goes to the adapter.
        viewModel.unfollowedPosition.observe(this, (Observer<Integer>) integer -> {
            if (integer != -1) {
                // The reported position has the header count added before removal. For example,
                // position 2 with one header removes index 3. If the list is then empty, the
                // screen switches to the empty status.
                adapter.remove(integer + adapter.getHeaderLayoutCount());
                if ((adapter.getData() == null || adapter.getData().size() <= 0)) {
                    showEmpty();
                }
            } else {
                ToastUtils.show(getActivity(), R.string.failure);
            }
        });

        viewModel.searchRoomResult.observe(this, (Observer<SearchLiveRoomInfoModel>) searchLiveRoomInfoModel -> {
            // Error code 0 marks success. Any other code shows the server's message, or a generic
            // failure text when that message is empty.
            if (searchLiveRoomInfoModel.errCode == 0) {
                liveRoomInfo = searchLiveRoomInfoModel.getData();
                // Live type 4 takes the party branch, where viewers open the room with an empty
                // password. An encrypted room asks for its password first; every other room goes
                // through joinLiveRoom().
                if (liveRoomInfo.getLive_type() == 4){
                    //派对房
                    if (UserManager.getInstance().getUserId().equals(liveRoomInfo.getLive_userid() + "")) {
                        //如果是自己进主播主页
                        viewModel.joinLiveRoom(liveRoomInfo.getLiveid(), password);
                    } else {
                        //如果是观众进
                        RouterNavigator.openPartyRoom(
                                liveRoomInfo.getLive_pull_url(),
                                liveRoomInfo.getLive_cover(),
                                "",
                                liveRoomInfo.getLiveid(),
                                liveRoomInfo.getLive_chatid());
                    }

                } else if (liveRoomInfo.getLive_encrypt() == 1) {
                    // For an encrypted room, the join happens only later, after the verify
                    // observer receives verify == 1.
                    showPasswordDialog();
                }else {
                    joinLiveRoom();
                }

            } else {
                ToastUtils.show(getActivity(), TextUtils.isEmpty(searchLiveRoomInfoModel.errMsg) ? getString(R.string.failure) : searchLiveRoomInfoModel.errMsg);
            }
        });

        viewModel.joinRoomResult.observe(this, (Observer<JoinLiveRoomModel>) joinLiveRoomModel -> {
            if (joinLiveRoomModel.errCode == 0) {
                // This local variable shadows the field of the same name and has a different type.
                // The field keeps the search result.
                JoinLiveRoomModel.DataBean.LiveBean liveRoomInfo = joinLiveRoomModel.getData().getLive();
                int live_status = liveRoomInfo.getLive_status();

                // Only status 1 opens the stream room. Any other status shows the room-closed
                // toast and does not navigate.
                if (live_status == 1){
                    int liveId = liveRoomInfo.getLiveid();
                    int live_audience_now_num = liveRoomInfo.getLive_audience_now_num();
                    int live_chatid = liveRoomInfo.getLive_chatid();
                    String live_name = liveRoomInfo.getLive_name();
                    String live_push_url = liveRoomInfo.getLive_push_url();
                    String live_cover = liveRoomInfo.getLive_cover();
                    int guard_count = liveRoomInfo.getLive_guardian_num();
                    String isPK = liveRoomInfo.getPk_tag();
                    int hb_num = liveRoomInfo.getLive_rank();

                    // getWish_gift() must return a list here. An empty list gives canWish false.
                    boolean canWish = joinLiveRoomModel.getData().getWish_gift().size() > 0;

                    // The arguments are positional, so their order must match openStreamRoom's
                    // parameters.
                    RouterNavigator.openStreamRoom(liveId, live_chatid, live_name, live_push_url, live_cover, live_status, live_audience_now_num, guard_count, isPK, hb_num, canWish);
                }else {
                    ToastUtils.show( getActivity(),R.string.live_room_close_title);
                }
            } else {
                String failReason = TextUtils.isEmpty(joinLiveRoomModel.errMsg) ? getResources().getString(R.string.failure) : joinLiveRoomModel.errMsg;
                ToastUtils.show(getActivity(), failReason);
            }
        });

        viewModel.passwordVerifyResult.observe(this, (Observer<PasswordVerifyModel>) passwordVerifyModel -> {
            if (passwordVerifyModel.errCode == 0) {
                // Verify 1 means the password was accepted. The join runs first, using the
                // password stored by onConfirm, and then the dialog closes. Any other value leaves
                // the dialog open for another try.
                if (passwordVerifyModel.getData().getVerify() == 1) {
                    joinLiveRoom();
                    passwordDialog.dismiss();
                } else {
                    ToastUtils.show(getActivity(), getString(R.string.password_error));
                }
            } else {
                ToastUtils.show(getActivity(), passwordVerifyModel.errMsg + "");

            }
        });
    }

    @Override
    public SmartRefreshLayout createRefreshLayout() {
        return rootView.findViewById(R.id.sf_layout);
    }

    @Override
    public void onEnterLive(int room_id) {
        // Only starts the room search. The branch logic runs when searchRoomResult delivers its
        // result.
        viewModel.fetchLiveRoomInfo(room_id);
    }

    @Override
    public void onRemoveFollower(int userId, int position) {
        // The position goes to the view model so it can be returned through unfollowedPosition and
        // used to remove the row.
        viewModel.unfollowUser(userId, position);
        this.removedUserId = userId;
    }

    @Override
    public void onOpenUserCenter(int userId) {
        RouterNavigator.openPersonalHomePage(userId);
    }

    @Override
    public void showEmpty() {
        // The empty text and image are shown only when the base class has a status layout manager.
        // Either way, the adapter's data is cleared afterwards.
        super.showEmpty();
        if (statusLayoutManager != null)
            statusLayoutManager.showEmpty(getResources().getString(R.string.no_follow), R.drawable.no_follow);
        adapter.setNewData((List) null);
    }

    private void showPasswordDialog() {
        // A new builder is made on each call and replaces the field, so the verify observer
        // dismisses the most recent dialog.
        passwordDialog = new PasswordDialog.Builder(getActivity());
        passwordDialog.setInputListener(new PasswordDialog.Builder.InputListener() {

            @Override
            public void onConfirm(Dialog dialog, String password) {
                // The password is stored before verification so joinLiveRoom(), which runs after a
                // successful verify, passes the same text.
                FollowFragment.this.password = password;
                viewModel.verifyPassword(liveRoomInfo.getLiveid(), password);
            }

            @Override
            public void onCancel(Dialog dialog) {
                // Cancelling only closes the dialog. No join or verify request is sent.
                dialog.dismiss();
            }
        });
        passwordDialog.build().show();
    }

    private void joinLiveRoom() {
        // Compares the current user id with the room owner's id converted to a string. The owner
        // sends a join request whose result arrives in joinRoomResult. Everyone else opens the
        // viewer room directly with the stored password.
        if (UserManager.getInstance().getUserId().equals(liveRoomInfo.getLive_userid() + "")) {
            viewModel.joinLiveRoom(liveRoomInfo.getLiveid(), password);
        } else {
            RouterNavigator.openLiveRoom(
                    liveRoomInfo.getLive_pull_url(),
                    liveRoomInfo.getLive_cover(),
                    password,
                    liveRoomInfo.getLiveid(),
                    liveRoomInfo.getLive_chatid());
        }
    }
}
