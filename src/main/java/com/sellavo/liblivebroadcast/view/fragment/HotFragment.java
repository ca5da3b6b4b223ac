/*
 * Shows the hot live list in a two-column grid and decides where a tap on a room leads. A click
 * stores the tapped item in selectedRecommend and resets password, then branches. Live party rooms
 * (type 4) join through the view model when the current user is the owner, and open as a party
 * room otherwise. Encrypted rooms open a password dialog. Rooms that are not live open the host's
 * home page. Password checks and own-room joins come back through the passwordVerifyResult and
 * joinRoomResult observers. These observers read selectedRecommend, password and passwordDialog,
 * so those fields must be set before the matching request is sent.
 */
package com.sellavo.liblivebroadcast.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.PasswordDialog;
import app.router.RouterNavigator;
import app.screen.util.DensityUtils;
import app.status.StatusView;
import app.user.UserManager;
import app.screen.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.model.liveroom.JoinLiveRoomModel;
import com.sellavo.libbiz.model.liveroom.PasswordVerifyModel;
import com.sellavo.libbiz.model.recommend.RecommendListModel;
import com.sellavo.liblivebroadcast.R;
import com.sellavo.liblivebroadcast.view.adapter.HotAdapter;
import com.sellavo.liblivebroadcast.viewmodel.HotViewModel;
import com.sellavo.libuikit.Base.BaseRefreshListFragment;
import com.sellavo.libuikit.layout.CommonStatusView;
import com.sellavo.libuikit.utils.DLGridSpacingItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HotFragment extends BaseRefreshListFragment<HotViewModel, RecommendListModel> {

    /**
     * Set only when a password dialog is shown; the verify observer dismisses it, so it must exist
     * before a verification result arrives.
     */
    public PasswordDialog.Builder passwordDialog;
    /**
     * The room chosen by the last tap; the dialog, the verify result and joinLiveRoom all read it
     * later.
     */
    public RecommendListModel.DataBean.RecommendModel selectedRecommend;
    /**
     * The password entered for the selected room, or empty for rooms that need none.
     */
    public String password;

    public HotFragment() {
        // Starts empty so joinLiveRoom never sees an uninitialised password.
        this.password = "";
    }

    public static HotFragment newInstance() {
        Bundle bundle = new Bundle();
        HotFragment hotFragment = new HotFragment();
        hotFragment.setArguments(bundle);
        return hotFragment;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
    }

    @Override
    public StatusView createStatusView() {
        return new CommonStatusView(getActivity());
    }

    @Override
    public int getLayoutId() {
        // Supplies the recyclerview and smartrefreshlayout ids that the creation hooks look up.
        return R.layout.pl_libbroadcast_fragment_hot;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new HotAdapter(R.layout.pl_libbroadcast_adapter_recommend);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getActivity(), 2);
    }

    @Override
    public RecyclerView createRecyclerView() {
        return (RecyclerView) rootView.findViewById(R.id.recyclerview);
    }

    @Override
    public SmartRefreshLayout createRefreshLayout() {
        return (SmartRefreshLayout) rootView.findViewById(R.id.smartrefreshlayout);
    }

    @Override
    public void initView(View rootView) {
        // The base call must run first because it creates recyclerView and adapter.
        super.initView(rootView);
        //设置间隔
        recyclerView.addItemDecoration(new DLGridSpacingItemDecoration(2, DensityUtils.dp2px(getActivity(), 7.f), true, adapter));
        //设置item点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Cleared on every tap so a password typed for an earlier room is not sent with
                // the next one.
                password = "";
                selectedRecommend = (RecommendListModel.DataBean.RecommendModel) adapter.getData().get(position);

                // The else below pairs with this outer live-status test, not with the inner
                // if-chain, so every room that is not live goes to the host's page.
                if (selectedRecommend.getLive_status() == 1) //直播中
                    if (selectedRecommend.getLive_type() == 4) {
                        //判断是否为主播本人
                        if (UserManager.getInstance().getUserId().equals(selectedRecommend.getLive_userid() + "")) {
                            viewModel.joinLiveRoom(selectedRecommend.getLiveid(), password);
                        } else {
                            // Viewers of a party room are opened with an empty password.
                            RouterNavigator.openPartyRoom(selectedRecommend.getLive_pull_url(), selectedRecommend.getLive_cover(), "", selectedRecommend.getLiveid(), selectedRecommend.getLive_chatid());
                        }
                    } else if (selectedRecommend.getLive_encrypt() == 1) {
                        // Encrypted rooms wait for the dialog; joining happens only after
                        // verification succeeds in the observer.
                        showPasswordDialog();
                    } else {
                        joinLiveRoom();
                    }
                else {   //直播间关闭状态-跳转主播页
                    // Integer.parseInt throws NumberFormatException if the host id is not a
                    // decimal integer.
                    RouterNavigator.openPersonalHomePage(Integer.parseInt(selectedRecommend.getLive_userid()));
                }

            }
        });

        // Observers are registered after the click handler is set up, and only once per initView
        // call.
        observeViewModels();
    }

    /**
     * 监听ViewModel变化
     */
    private void observeViewModels() {
        // The fragment is the lifecycle owner, so these observers are removed when this fragment
        // is destroyed instead of keeping it referenced for as long as the activity lives.
        viewModel.joinRoomResult.observe(this, new Observer<JoinLiveRoomModel>() {
            @Override
            public void onChanged(JoinLiveRoomModel result) {
                // errCode 0 means the request succeeded; anything else shows the server message.
                if (result.errCode == 0) {
                    JoinLiveRoomModel.DataBean.LiveBean data = result.getData().getLive();

                    //直播状态；1为直播
                    int liveStatus = data.getLive_status();
                    // A room that is no longer live (status other than 1) only shows a toast
                    // saying it is closed.
                    if (liveStatus == 1) {
                        int liveId = data.getLiveid();
                        int liveAudience = data.getLive_audience_now_num();
                        // The last argument is true when the room has at least one wish gift.
                        RouterNavigator.openStreamRoom(liveId, data.getLive_chatid(), data.getLive_name(), data.getLive_push_url(), data.getLive_cover(), liveStatus,liveAudience, data.getLive_guardian_num(),data.getPk_tag(), data.getLive_rank(), result.getData().getWish_gift().size() > 0);
                    } else {
                        ToastUtils.show(getActivity(), R.string.live_room_close_title);
                    }
                } else {
                    // Falls back to the generic failure text when the server gives no message.
                    ToastUtils.show(getActivity(), TextUtils.isEmpty(result.errMsg) ?
                            getActivity().getResources().getString(R.string.failure) : result.errMsg);
                }
            }
        });
        //密码验证
        viewModel.passwordVerifyResult.observe(this, new Observer<PasswordVerifyModel>() {
            @Override
            public void onChanged(PasswordVerifyModel result) {
                if (result.errCode == 0 ) {
                    // verify 1 means the password matched; any other value shows a wrong-password
                    // toast and leaves the dialog open for another try.
                    if (result.getData().getVerify() == 1){
                        joinLiveRoom();
                        // The dialog is dismissed only after the join starts, and only on success.
                        passwordDialog.dismiss();
                    }else {
                        ToastUtils.show(getActivity(), getString(R.string.password_error));
                    }
                } else {
                    ToastUtils.show(getActivity(), result.errMsg+"");
                }
            }
        });
    }

    private void showPasswordDialog() {
        // A new builder is made on each encrypted-room tap, replacing the previous one in the
        // field.
        passwordDialog = new PasswordDialog.Builder(getContext());
        passwordDialog.setInputListener(new PasswordDialog.Builder.InputListener() {
            @Override
            public void onCancel(Dialog dialog) {
                // Cancelling closes the dialog without changing password or sending a request.
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog,String pwdInput) {
                // Saved before verification so joinLiveRoom can pass the same password once the
                // check succeeds.
                password = pwdInput;
                viewModel.verifyPassword(selectedRecommend.getLiveid(), pwdInput);
            }
        });
        passwordDialog.build().show();
    }

    private void joinLiveRoom() {
        // The owner joins through the view model, and the result arrives in the joinRoomResult
        // observer; everyone else opens the room directly with the stored password.
        if (selectedRecommend.getLive_userid().equals(UserManager.getInstance().getUserId())) {
            viewModel.joinLiveRoom(selectedRecommend.getLiveid(),password);
        } else {
            RouterNavigator.openLiveRoom(selectedRecommend.getLive_pull_url(), selectedRecommend.getLive_cover(),
                    password,selectedRecommend.getLiveid(), selectedRecommend.getLive_chatid());
        }
    }

    /**
     * Scopes HotViewModel to the given fragment, so the same instance survives configuration
     * changes.
     */
    public static HotViewModel obtainViewModel(Fragment fragment) {
        return ViewModelProviders.of(fragment).get(HotViewModel.class);
    }

    @Override
    public HotViewModel createViewModel() {
        return obtainViewModel(this);
    }

}
