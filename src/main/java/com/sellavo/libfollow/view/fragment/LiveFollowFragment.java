/*
 * Shows the user's followed live rooms as a refreshable vertical list, with a two-column grid of
 * recommended rooms attached as that list's footer, and sends a tapped room to the matching
 * screen. A tap stores the chosen item, a password and a source flag in fields.
 * LiveFollowViewModel later answers password checks, own-room join requests and recommendation
 * loads through LiveData observers that read those fields back. A password-protected followed room
 * opens only after the dialog's input is verified, and the source flag decides which selection the
 * verified password opens. Recommendations load when the footer is built and again on every
 * pull-to-refresh.
 */
package com.sellavo.libfollow.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.router.RouterNavigator;
import app.user.UserManager;
import app.screen.util.DensityUtils;
import app.screen.util.ToastUtils;
import app.dialog.PasswordDialog;
import app.status.StatusView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.model.follow.LiveFollowListModel;
import com.sellavo.libbiz.model.liveroom.JoinLiveRoomModel;
import com.sellavo.libbiz.model.liveroom.PasswordVerifyModel;
import com.sellavo.libbiz.model.recommend.RecommendListModel;
import com.sellavo.libfollow.R;
import com.sellavo.libfollow.view.adapter.LiveFollowAdapter;
import com.sellavo.libfollow.view.adapter.LiveRecommendAdapter;
import com.sellavo.libfollow.viewmodel.LiveFollowViewModel;
import com.sellavo.libuikit.Base.BaseRefreshListFragment;
import com.sellavo.libuikit.layout.CommonStatusView;
import com.sellavo.libuikit.utils.DLGridSpacingItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注的直播列表页
 */
public class LiveFollowFragment extends BaseRefreshListFragment<LiveFollowViewModel, LiveFollowListModel> {

    /**
     * Rebuilt on each protected-room tap and kept so the verification observer can dismiss the
     * dialog once the password is accepted.
     */
    public PasswordDialog.Builder passwordDialog;

    /**
     * Last password confirmed in the dialog; reset to empty on every tap so a room without
     * protection never receives an earlier input.
     */
    public String password = "";
    /**
     * Records where the current selection came from, not whether the room is protected: true after
     * a tap in the followed list, false after a tap in the recommended grid. The password observer
     * branches on it.
     */
    public boolean encrypted = false;

    public RecyclerView recommendRecycler;
    public LinearLayout recommendEmptyView;
    public LiveRecommendAdapter recommendAdapter;
    /**
     * Backing list handed to recommendAdapter; it is only cleared and refilled, never reassigned,
     * so the adapter keeps reading the object the observer updates.
     */
    public List<RecommendListModel.DataBean.RecommendModel> recommendList = new ArrayList<>();
    /**
     * Grid item last tapped, kept because a password or join result arrives later through an
     * observer.
     */
    public RecommendListModel.DataBean.RecommendModel selectedRecommend;
    /**
     * Followed item last tapped, read again by openFollowRoom after a delayed password check.
     */
    public LiveFollowListModel.DataBean.ListBean selectedFollow;

    public static Fragment newInstance() {
        Bundle args = new Bundle();
        Fragment fragment = new LiveFollowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pl_libfollow_fragment_live;
    }

    @Override
    public void initStatusView() {
        super.initStatusView();
        // The recommendation footer is built once the base status view is set up;
        // initRecommendList relies on the list adapter already existing for spacing and the
        // footer.
        initRecommendList(View.inflate(getActivity(), R.layout.pl_libfollow_live_bottom, null));
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        View emptyView = View.inflate(getActivity(), R.layout.pl_libfollow_layout_empty_text, null);
        adapter.setEmptyView(emptyView);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) adapter.getEmptyView().getLayoutParams();
        // Wrap-content height stops the empty text from filling the list, so the recommendation
        // footer stays visible below it when nothing is followed.
        lp.height = RecyclerView.LayoutParams.WRAP_CONTENT;
        adapter.getEmptyView().setLayoutParams(lp);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                password = "";
                // Marks the selection as coming from the followed list, so an accepted password
                // leads to openFollowRoom.
                encrypted = true;
                selectedFollow = (LiveFollowListModel.DataBean.ListBean) adapter.getData().get(position);
                if (selectedFollow.isLive_encrypt()) {
                    showPasswordDialog(selectedFollow.getLiveid());
                } else {
                    openFollowRoom();
                }
            }
        });

        observeRoomResults();
    }

    private void observeRoomResults() {
        // Observers use this fragment as lifecycle owner, so they are removed when the fragment
        // is destroyed.
        viewModel.joinRoomLiveData.observe(this, new Observer<JoinLiveRoomModel>() {

            @Override
            public void onChanged(JoinLiveRoomModel joinLiveRoomModel) {

                // errCode 0 means success. A join is requested only for the user's own room, so a
                // live status opens openStreamRoom with the push URL and counts, while any other
                // status just shows the closed-room toast.
                if (joinLiveRoomModel.errCode == 0) {

                    JoinLiveRoomModel.DataBean.LiveBean liveBean;
                    liveBean = joinLiveRoomModel.getData().getLive();
                    int liveStatus = liveBean.getLive_status();

                    if (liveStatus == 1) { //直播中
                        int liveRoomId = liveBean.getLiveid();
                        int popularity = liveBean.getLive_audience_now_num();
                        // The final argument is true only when the wish gift list has at least one
                        // entry.
                        RouterNavigator.openStreamRoom(liveRoomId, liveBean.getLive_chatid(), liveBean.getLive_name(),
                                liveBean.getLive_push_url(), liveBean.getLive_cover(), liveStatus, popularity,
                                liveBean.getLive_guardian_num(), liveBean.getPk_tag(), liveBean.getLive_rank(),
                                joinLiveRoomModel.getData().getWish_gift().size() > 0);
                    } else {
                        ToastUtils.show(getActivity(), R.string.live_room_close_title);
                    }
                } else {
                    // A null or empty error message falls back to the generic failure string.
                    ToastUtils.show(getActivity(), TextUtils.isEmpty(joinLiveRoomModel.errMsg) ?
                            getActivity().getResources().getString(R.string.failure) : joinLiveRoomModel.errMsg);
                }
            }
        });
        viewModel.passwordVerifyLiveData.observe(this, new Observer<PasswordVerifyModel>() {
            @Override
            public void onChanged(PasswordVerifyModel passwordVerifyModel) {
                if (passwordVerifyModel.errCode == 0) {
                    // verify equal to 1 means accepted; any other value keeps the dialog open and
                    // shows the wrong-password toast, so the user can retry.
                    if (passwordVerifyModel.getData().getVerify() == 1) {
                        // The stored source flag picks which selection the accepted password
                        // applies to.
                        if (encrypted) {
                            openFollowRoom();
                        } else {
                            enterRecommendRoom();
                        }
                        passwordDialog.dismiss();
                    } else {
                        ToastUtils.show(getActivity(), getString(R.string.password_error));
                    }
                } else {
                    ToastUtils.show(getActivity(), passwordVerifyModel.errMsg + "");
                }
            }
        });

        //更多推荐直播
        viewModel.recommendLiveData.observe(this, new Observer<RecommendListModel>() {
            @Override
            public void onChanged(RecommendListModel recommendListModel) {
                if (recommendListModel.errCode == 0) {
                    // A non-empty result replaces the grid contents; an empty list or an error
                    // hides the grid and shows the empty view instead.
                    if (recommendListModel.getListData().size() > 0) {
                        recommendRecycler.setVisibility(View.VISIBLE);
                        recommendEmptyView.setVisibility(View.GONE);
                        recommendList.clear();
                        recommendList.addAll(recommendListModel.getListData());
                        recommendAdapter.notifyDataSetChanged();
                    } else {
                        recommendRecycler.setVisibility(View.GONE);
                        recommendEmptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    recommendRecycler.setVisibility(View.GONE);
                    recommendEmptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Empty hook run on each refresh just before recommendations reload.
     */
    private void onRefreshHook() {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        onRefreshHook();
        // The base class refreshes the followed list; this reloads the footer's recommendations
        // alongside it.
        viewModel.loadRecommendList();
    }

    /**
     * 进入关注直播间
     */
    private void openFollowRoom() {
        // password is empty unless a dialog confirmation for this selection set it.
        RouterNavigator.openLiveRoom(selectedFollow.getLive_pull_url(), selectedFollow.getLive_cover(), password,
                selectedFollow.getLiveid(), selectedFollow.getLive_chatid());
    }

    /**
     * 初始化推荐直播
     */
    private void initRecommendList(View view) {
        recommendRecycler = (RecyclerView) view.findViewById(R.id.recyclerview_recommend);
        recommendEmptyView = (LinearLayout) view.findViewById(R.id.ll_recommend_hot_empty);
        // Two columns to match the GridLayoutManager span below; 7 dp is converted to pixels for
        // the screen density, e.g. 21 px at density 3.
        recommendRecycler.addItemDecoration(new DLGridSpacingItemDecoration(2, DensityUtils.dp2px(getActivity(), 7f), true, adapter));
        recommendRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recommendAdapter = new LiveRecommendAdapter(R.layout.pl_libfollow_adapter_recommend);
        recommendRecycler.setAdapter(recommendAdapter);
        recommendAdapter.setNewData(recommendList);
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                password = "";
                encrypted = false;
                selectedRecommend = (RecommendListModel.DataBean.RecommendModel) adapter.getData().get(position);
                // live_status 1 means live; otherwise the host's personal page opens, which needs
                // live_userid to parse as an integer or Integer.parseInt throws
                // NumberFormatException.
                if (selectedRecommend.getLive_status() == 1) {
                    if (selectedRecommend.getLive_type() == 4) {//跳转派对房间
                        // For the user's own party room a server join is requested and handled by
                        // the join observer; other party rooms open directly with an empty
                        // password.
                        if (UserManager.getInstance().getUserId().equals(selectedRecommend.getLive_userid() + "")) {
                            viewModel.joinLiveRoom(selectedRecommend.getLiveid(), password);
                        } else {
                            RouterNavigator.openPartyRoom(selectedRecommend.getLive_pull_url(),
                                    selectedRecommend.getLive_cover(), "",
                                    selectedRecommend.getLiveid(), selectedRecommend.getLive_chatid());
                        }
                    } else {
                        // Recommended rooms other than type 4 skip the password dialog and open
                        // with the empty password set above.
                        enterRecommendRoom();
                    }
                } else {
                    RouterNavigator.openPersonalHomePage(Integer.parseInt(selectedRecommend.getLive_userid()));
                }
            }
        });
        // Lets the footer show together with the empty view, so recommendations appear even when
        // the followed list is empty.
        adapter.setHeaderFooterEmpty(false, true);
        adapter.addFooterView(view);
        // First recommendation load; later loads come from onRefresh.
        viewModel.loadRecommendList();
    }

    /**
     * 进入推荐直播间
     */
    private void enterRecommendRoom() {
        // The user's own room goes through joinLiveRoom so the join observer can open it; any
        // other room opens directly through openLiveRoom with the stored password.
        if (selectedRecommend.getLive_userid().equals(UserManager.getInstance().getUserId())) {
            viewModel.joinLiveRoom(selectedRecommend.getLiveid(), password);
        } else {
            RouterNavigator.openLiveRoom(selectedRecommend.getLive_pull_url(), selectedRecommend.getLive_cover(), password,
                    selectedRecommend.getLiveid(), selectedRecommend.getLive_chatid());
        }
    }

    /**
     * 显示输入密码的dialog
     */
    private void showPasswordDialog(final int liveId) {
        // A fresh builder on each call binds the listener to this liveId.
        passwordDialog = new PasswordDialog.Builder(getContext());
        passwordDialog.setInputListener(new PasswordDialog.Builder.InputListener() {

            @Override
            public void onCancel(Dialog dialog) {
                // Cancel only closes the dialog; the selection and source flag stay as set until
                // the next tap.
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog, String password) {
                // Stored before verification because the observer opens the room later from this
                // field, not from the dialog's value.
                LiveFollowFragment.this.password = password;
                viewModel.verifyPassword(liveId, password);
            }
        });
        passwordDialog.build().show();
    }

    @Override
    public LiveFollowViewModel createViewModel() {
        return obtainViewModel(this);
    }

    public static LiveFollowViewModel obtainViewModel(Fragment fragment) {
        // Scoped to the given fragment, so repeated calls for the same fragment return the same
        // instance.
        return ViewModelProviders.of(fragment).get(LiveFollowViewModel.class);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new LiveFollowAdapter(R.layout.pl_libfollow_live_list_item);
    }

    @Override
    public StatusView createStatusView() {
        return new CommonStatusView(getActivity());
    }

    @Override
    public RecyclerView createRecyclerView() {
        // Looks up the list by id in the inflated root view; findViewById returns null if that id
        // is absent.
        return (RecyclerView) rootView.findViewById(R.id.recyclerview);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public SmartRefreshLayout createRefreshLayout() {
        return (SmartRefreshLayout) rootView.findViewById(R.id.smartrefreshlayout);
    }
}
