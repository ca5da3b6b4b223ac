/*
 * Runs a viewer's screen for one live room: it reads stream and room parameters from the launching
 * intent, starts playback and joins the room through LiveRoomViewModel, then reacts to server
 * results and instant-message events. Room and PK messages arrive through ImManagerImpl callbacks
 * registered with observeForever in bindObservers and removed one by one in onDestroy, while
 * view-model LiveData is bound to the activity lifecycle. Shared fields such as joined, pkActive,
 * isFollowed and the anchor data are written by the join result and the message handlers, and read
 * again on exit and destroy. A PK round adds a second player inside pkVideoContainer, and
 * resetRoomState removes it again.
 */
package com.sellavo.libstream.liveroom.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import gift.canvas.PlaybackListener;
import app.gift.dialog.SendGiftDialog;
import app.image.ImageLoader;
import app.im.ImManagerImpl;
import app.stream.setting.Condition;
import app.stream.dialog.SolterenRedPacketDialog;
import app.stream.dialog.LiveRoomPayDialog;
import app.stream.dialog.WishDialog;
import app.live.util.ViewModelUtils;
import app.live.dialog.CloseRoomDialog;
import app.live.dialog.LiveRoomMoreDialog;
import app.live.dialog.LiveWatchAgreementDialog;
import app.log.LogUtil;
import app.common.prefs.PrefKey;
import app.common.prefs.PrefsManager;
import app.router.RouterNavigator;
import app.screen.util.DeviceUtils2;
import app.screen.util.TimeFormatter;
import app.screen.util.ToastUtils;
import app.screen.util.VersionUtils;
import app.user.UserManager;
import app.core.account.event.EventBus;

import com.sellavo.libbiz.model.config.ClientConfigModel;
import com.sellavo.libbiz.model.config.GiftJsonModel;
import com.sellavo.libbiz.model.gift.event.GiftShowPayDialogEvent;
import com.sellavo.libbiz.model.im.AdminAddModel;
import com.sellavo.libbiz.model.im.AdminCancelModel;
import com.sellavo.libbiz.model.im.KickOutMessage;
import com.sellavo.libbiz.model.im.LiveFamilySolterenMessage;
import com.sellavo.libbiz.model.im.PKStartModel;
import com.sellavo.libbiz.model.im.PKSurrenderModel;
import com.sellavo.libbiz.model.im.RoomCloseMessage;
import com.sellavo.libbiz.model.im.RoomEnter;
import com.sellavo.libbiz.model.im.RoomGift;
import com.sellavo.libbiz.model.im.RoomSystemMessage;
import com.sellavo.libbiz.model.im.SysCloseRoomMessage;
import com.sellavo.libbiz.model.im.WishOpenMessage;
import com.sellavo.libbiz.model.liveroom.JoinLiveRoomModel;
import com.sellavo.libbiz.model.pk.StreamPKStartModel;
import com.sellavo.libbiz.model.stream.LiveRoomOnlineInfo;
import com.sellavo.libgift.animator.CanvasTextureView;
import com.sellavo.libgift.animator.SvgaPlayLayout;
import com.sellavo.libstream.R;
import com.sellavo.libstream.base.BaseLiveActivity;
import com.sellavo.libstream.base.IMViewModel;
import com.sellavo.libstream.layout.EnterGifLayout;
import com.sellavo.libstream.layout.LiveRoomMessageRelevantLayout;
import com.sellavo.libstream.liveclose.view.LiveRoomCloseActivity;
import com.sellavo.libstream.liveplayerview.TXLivePlayerView;
import com.sellavo.libstream.liveroom.layout.LiveRoomTopLayout;
import com.sellavo.libstream.liveroom.viewmodel.LiveRoomControllerViewModel;
import com.sellavo.libstream.liveroom.viewmodel.LiveRoomPKViewModel;
import com.sellavo.libstream.liveroom.viewmodel.LiveRoomViewModel;
import com.sellavo.libstream.pk.view.PKCountDownLayout;
import com.sellavo.libstream.pk.view.PKLiveLayout;
import com.sellavo.libstream.pk.viewmodel.PKViewModel;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 直播间页面
 */

@Route(path = "/dl_libstream/live")
public class LiveRoomActivity extends BaseLiveActivity {

    /**
     * Start as empty strings but are overwritten from intent extras in onCreate and onNewIntent,
     * so they become null when an extra is missing; onDestroy passes them on when the room is
     * reopened.
     */
    public String pullUrl = "", coverUrl = "", password = "";
    /**
     * Filled from the int extras "liveid" and "roomChatId", which default to 0; liveId is the id
     * used for joining, leaving and the dialogs.
     */
    public int liveId = 0, roomChatId = 0;

    public SimpleDraweeView coverImage;
    public FrameLayout videoContainer;
    public FrameLayout pkVideoContainer;
    /**
     * Main stream view, created in createPlayerView and placed in videoContainer; pkPlayerView is
     * the opponent's view, created only when a PK round first starts.
     */
    public TXLivePlayerView playerView;
    public TXLivePlayerView pkPlayerView;

    public LiveRoomViewModel liveRoomViewModel;
    /**
     * Stays null until showPkStart first runs, so resetRoomState may only be reached while
     * pkActive is true.
     */
    public LiveRoomPKViewModel pkRoomViewModel;
    public IMViewModel imViewModel;
    public LiveRoomControllerViewModel controllerViewModel;
    public PKViewModel pkViewModel;

    public CanvasTextureView animationContainer;
    public SvgaPlayLayout svgaPlayLayout;
    public PKLiveLayout pkLiveLayout;

    public EnterGifLayout enterGifLayout;

    /**
     * Receives a string resource id from the view model and turns it into text before showing the
     * toast.
     */
    public Observer<Integer> toastResObserver = new Observer<Integer>() {
        @Override
        public void onChanged(@Nullable Integer res) {
            ToastUtils.show(LiveRoomActivity.this, getString(res));
        }
    };

    public Observer<String> toastObserver = new Observer<String>() {
        @Override
        public void onChanged(@Nullable String content) {
            ToastUtils.show(LiveRoomActivity.this, content);
        }
    };

    /**
     * Routes each incoming room gift to an animation player by the type of its resource entry; an
     * unknown gift id or any type other than 2 or 3 plays nothing.
     */
    public Observer<RoomGift> giftObserver = new Observer<RoomGift>() {
        @Override
        public void onChanged(@Nullable RoomGift gift) {

            //更新用户等级
            if (UserManager.getInstance().getUserId().equals(String.valueOf(gift.from.userid))) {
                UserManager.getInstance().getUserInfoLiveData().getValue().level = gift.from.level;
            }

            GiftJsonModel.GiftsBean giftsBean = UserManager.getInstance().getGiftResourceManager().findGiftById(gift.getExtra().getGiftid());
            if (null != giftsBean) {
                // Type 2 goes to the SVGA player, type 3 to the frame animation view; either
                // player may be missing from the layout, hence the null checks.
                if (giftsBean.getType() == 2) {
                    LogUtil.logWtf("ASnow1", "播放SVGA动画", new Object[0]);
                    if (svgaPlayLayout != null) {
                        svgaPlayLayout.play(gift, 1);
                    }

                } else if (giftsBean.getType() == 3) {
                    LogUtil.logWtf("ASnow1", "播放帧动画", new Object[0]);
                    if (animationContainer != null) {
                        animationContainer.play(gift, 1, new PlaybackListener() {
                            @Override
                            public void onGiftStart(RoomGift roomGift) {
                                LogUtil.logWtf("ASnow1", "onBegin", new Object[0]);
                            }

                            @Override
                            public void onGiftEnd(String message) {

                            }


                        });
                    }
                }
            }
        }
    };

    /**
     * Ends the viewing when the anchor closes the room: the close screen gets the audience count
     * from the message plus the anchor fields saved by applyJoinData, and this activity finishes.
     */
    public Observer<RoomCloseMessage> roomCloseObserver = new Observer<RoomCloseMessage>() {
        @Override
        public void onChanged(@Nullable RoomCloseMessage payload) {
            Intent intent = new Intent(LiveRoomActivity.this, LiveRoomCloseActivity.class);
            intent.putExtra("personalNum", payload.getExtra().getAudience_num());
            intent.putExtra("anchorIcon", anchorIcon);
            intent.putExtra("anchorName", anchorName);
            intent.putExtra("anchorId", anchorId + "");
            intent.putExtra("isFollowed", isFollowed);
            startActivity(intent);
            LiveRoomActivity.this.finish();
        }
    };

    /**
     * Same hand-off as roomCloseObserver, for a system-issued close message.
     */
    public Observer<SysCloseRoomMessage> sysCloseObserver = new Observer<SysCloseRoomMessage>() {
        @Override
        public void onChanged(@Nullable SysCloseRoomMessage payload) {
            Intent intent = new Intent(LiveRoomActivity.this, LiveRoomCloseActivity.class);
            intent.putExtra("personalNum", payload.getExtra().getAudience_num());
            intent.putExtra("anchorIcon", anchorIcon);
            intent.putExtra("anchorName", anchorName);
            intent.putExtra("anchorId", anchorId + "");
            intent.putExtra("isFollowed", isFollowed);
            startActivity(intent);
            LiveRoomActivity.this.finish();
        }
    };

    //设置管理员消息
    public Observer<AdminCancelModel> adminCancelObserver = new Observer<AdminCancelModel>() {
        @Override
        public void onChanged(@Nullable AdminCancelModel payload) {
            // Only an admin change aimed at the current user is applied. The new admin flag is
            // pushed into adminState.
            if (payload.getExtra().getAdminid().equals(UserManager.getInstance().getUserId())) {
                isAdmin = false;
                controllerViewModel.adminState.setValue(false);
            }
        }
    };

    /**
     * Mirror of adminCancelObserver: when the added admin id is the current user, the static flag
     * and adminState both turn true.
     */
    public Observer<AdminAddModel> adminAddObserver = new Observer<AdminAddModel>() {
        @Override
        public void onChanged(@Nullable AdminAddModel payload) {
            if (payload.getExtra().getAdminid().equals(UserManager.getInstance().getUserId())) {
                isAdmin = true;
                controllerViewModel.adminState.setValue(true);
            }
        }
    };

    //踢出房间消息
    public Observer<KickOutMessage> kickOutObserver = new Observer<KickOutMessage>() {
        // Only a kick aimed at the current user's id acts; the message text is shown and the room
        // is closed without the exit dialog.
        @Override
        public void onChanged(KickOutMessage payload) {
            //判断只是操作自己逻辑
            if (payload.getExtra().getUserid().equals(UserManager.getInstance().getUserId())) {
                ToastUtils.show(LiveRoomActivity.this, payload.getTxt());
                finish();
            }
        }
    };

    //愿望礼物消息
    public Observer<WishOpenMessage> wishObserver = new Observer<WishOpenMessage>() {
        // Any wish message reveals the wish icon; it is hidden again only by a later join result
        // with an empty wish list.
        @Override
        public void onChanged(WishOpenMessage payload) {
            wishIcon.setVisibility(View.VISIBLE);
        }
    };

    //家族召集令消息
    public Observer<LiveFamilySolterenMessage> familySolterenObserver = new Observer<LiveFamilySolterenMessage>() {
        @Override
        public void onChanged(LiveFamilySolterenMessage payload) {
            // An empty family name hides the solteren icon, even when it is already counting down.
            if(TextUtils.isEmpty(payload.getExtra().getFamily_name())){
                familySolterenLayout.setVisibility(View.GONE);
                return;
            }
            // Remaining time is expiry minus the server's current time, used as seconds by
            // startCountdown; for example expiretime 1000 and nowtime 940 give 60, so the icon
            // hides after 60000 ms. A zero or negative value leaves the layout as it was.
            long countdownTimes = payload.getExtra().getExpiretime() - payload.getExtra().getNowtime();
            if(countdownTimes > 0){
                familySolterenNameText.setText(payload.getExtra().getFamily_name());
                familySolterenLayout.setVisibility(View.VISIBLE);
                startCountdown(countdownTimes);
            }
        }
    };

    /**
     * Holds the most recently scheduled hide task; each call to startCountdown replaces the
     * reference with a new task.
     */
    public TimerTask countdownTask;

    /**
     * A PK start message only requests the PK details with the message tag; the layout changes
     * happen later when pkStartResult delivers the answer.
     */
    public Observer<PKStartModel> pkStartObserver = new Observer<PKStartModel>() {
        @Override
        public void onChanged(PKStartModel payload) {

            LogUtil.logWtf("ASnow","PKStartModel",new Object[0]);
            //开始pk
            liveRoomViewModel.getPkInfo(anchorId+"",payload.getExtra().getTag());
        }
    };

    /**
     * The surrender message is acted on only during a PK, since resetRoomState needs the PK view
     * model created by showPkStart.
     */
    public Observer<PKSurrenderModel> pkSurrenderObserver = new Observer<PKSurrenderModel>() {
        @Override
        public void onChanged(PKSurrenderModel payload) {
            if (pkActive) {
                resetRoomState();
            }
        }
    };

    /**
     * Tag of the current PK round, stored from each pkStartResult that is not a plain countdown
     * refresh and reused by the pkStatus observer.
     */
    public String pkTag = "";
    /**
     * Anchor data comes from the join result in applyJoinData; until then anchorId is 0,
     * anchorIcon is empty and anchorName is null.
     */
    public int anchorId = 0;
    public String anchorIcon = "";
    public String anchorName;
    public String redPacketId="";
    //是否已关注
    public boolean isFollowed = false;
    //是否从新的页面重新打开
    public boolean reopenedFromIntent = false;
    //是否已加群并加入房间（唯一状态）
    public boolean joined = false;
    //临时保存可戳屏的view
    public List<Condition> popupLayers = new ArrayList<>();
    /**
     * Created on the first gift request and reused for later ones, so it keeps the anchorId and
     * liveId it was built with.
     */
    public SendGiftDialog liveRoomDialog;

    public LiveRoomMessageRelevantLayout messageLayout;
    public LiveRoomTopLayout topLayout;
    //是否PK中
    public boolean pkActive = false;

    /**
     * One timer thread serves every family hide task and is cancelled in onDestroy, which also
     * drops any task not yet run.
     */
    public final Timer timer = new Timer();
    public ImageView wishIcon;
    public RelativeLayout familySolterenLayout;
    public TextView familySolterenNameText;
    /**
     * Static, so the value is shared by every instance of this activity and survives it; join
     * results and admin messages overwrite it.
     */
    public static boolean isAdmin = false;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {  //handleMessage为处理消息的方法
            familySolterenLayout.setVisibility(View.GONE);
            super.handleMessage(msg);
        }
    };

    /**
     * Forwards to the view model, which owns the player setup; onCreate calls it after bindPlayer
     * has handed over the player view.
     */
    private void createLive() {
        liveRoomViewModel.onCreateLive();
    }

    /**
     * Binds the layout's views and loads the cover image; the message layout is the first entry in
     * popupLayers, so it is the first layer asked on a back press.
     */
    private void initViews() {
        coverImage = findViewById(R.id.iv_live_cover);
        ImageLoader.getInstance().loadImage(coverImage, coverUrl, R.drawable.ic_live_cover_error, R.drawable.ic_live_cover_error, 0, 0);

        videoContainer = findViewById(R.id.live_video_container);
        pkVideoContainer = findViewById(R.id.pk_live_video_container);
        animationContainer = findViewById(R.id.animation_container);
        svgaPlayLayout = findViewById(R.id.sp_svga_player);
        messageLayout = findViewById(R.id.live_room_message_layout);
        popupLayers.add(messageLayout);
        pkLiveLayout = findViewById(R.id.live_room_pk_layout);
        topLayout = findViewById(R.id.view_live_room_top);
        enterGifLayout = findViewById(R.id.live_enter_mount_layout);
        wishIcon = findViewById(R.id.iv_live_room_wish_gift);
        // Each tap builds a fresh wish dialog for the current liveId.
        wishIcon.setOnClickListener(new View.OnClickListener() {//愿望接龙的照片添加监听
            @Override
            public void onClick(View v) {
                WishDialog wishDialog = new WishDialog(LiveRoomActivity.this, liveId);
                wishDialog.show();
            }
        });
        familySolterenLayout = findViewById(R.id.rl_live_family_solteren_icon);
        familySolterenNameText = findViewById(R.id.tv_live_family_solteren_name);


    }

    /**
     * ViewModelProviders returns the instance scoped to this activity, so the same view models
     * survive configuration changes; pkRoomViewModel is left out and made only when a PK starts.
     */
    private void initViewModels() {
        liveRoomViewModel = createLiveRoomViewModel(this);
        imViewModel = ViewModelUtils.getViewModel(this, IMViewModel.class);
        controllerViewModel = ViewModelUtils.getViewModel(this, LiveRoomControllerViewModel.class);
        pkViewModel = ViewModelUtils.getViewModel(this, PKViewModel.class);
    }

    /**
     * Runs right after createPlayerView, so playerView is set here; the check only guards against
     * a different call order.
     */
    private void bindPlayer() {
        if (playerView != null) {
            liveRoomViewModel.setLiveView(playerView);
        }
    }

    /**
     * Lifecycle-bound observers on view-model data stop on their own, but every observeForever
     * registration below keeps this activity referenced until onDestroy removes the same observer
     * from the same callback, so additions here need a matching removal there.
     */
    private void bindObservers() {
        liveRoomViewModel.toastMessages.observe(this, toastResObserver);
        imViewModel.errorData.observe(this, toastObserver);
        // Room callbacks are looked up by the IM view model's current room id; the PK callbacks
        // below are shared ones that are not tied to a room.
        ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).giftCallback.observeForever(giftObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).roomEndCallback.observeForever(roomCloseObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).sysCloseCallback.observeForever(sysCloseObserver);
        ImManagerImpl.getInstance().pkCallbacks.startCallback.observeForever(pkStartObserver);
        ImManagerImpl.getInstance().pkCallbacks.surrenderCallback.observeForever(pkSurrenderObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).adminAddCallback.observeForever(adminAddObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).adminCancelCallback.observeForever(adminCancelObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).kickOutCallback.observeForever(kickOutObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).wishCallback.observeForever(wishObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).familySolterenCallback.observeForever(familySolterenObserver);
        // The controller's close event goes through the same exit path as the back button,
        // including the follow prompt.
        controllerViewModel.closeEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                //判断是退出直播间
                confirmExit();
            }
        });

        // Only a true result changes the flag; a failed follow leaves isFollowed as it was, so
        // confirmExit still shows the dialog.
        liveRoomViewModel.followResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    isFollowed = true;
                }
            }
        });

        controllerViewModel.giftEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    if (liveRoomDialog == null) {
                        liveRoomDialog = new SendGiftDialog(LiveRoomActivity.this, anchorId, liveId + "");
                    }
                    liveRoomDialog.show();
                }
            }
    });
        // Each true event builds a new more-options dialog for the current liveId, unlike the gift
        // dialog, which is reused.
        controllerViewModel.moreEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {

                    new LiveRoomMoreDialog.Builder(LiveRoomActivity.this, liveId + "").createDialog().show();

                }

            }
        });

        // An errCode of 0 applies the join data; any other code shows the server's message, or the
        // generic failure text when it is empty, and leaves the room.
        liveRoomViewModel.joinLiveRoom.observe(this, new Observer<JoinLiveRoomModel>() {
            @Override
            public void onChanged(@Nullable JoinLiveRoomModel joinLiveRoomModel) {
                if (joinLiveRoomModel.errCode == 0) {
                    applyJoinData(joinLiveRoomModel);
                } else {
                    joined = false;
                    ToastUtils.show(LiveRoomActivity.this, TextUtils.isEmpty(joinLiveRoomModel.errMsg) ? getResources().getString(R.string.failure) : joinLiveRoomModel.errMsg);
                    finish();
                }
            }
        });

        //PK界面逻辑
        pkViewModel.getPkResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean && pkActive) {
                    RoomSystemMessage roomSystemMessage = new RoomSystemMessage("", "", getResources().getString(R.string.live_room_writing_pk_finish), "#fff497", "", "");
                    ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).systemMessageCallback.dispatch(roomSystemMessage);
                    resetRoomState();
                }
            }
        });

        // While a PK is active, a true status asks for the PK details again with the stored pkTag
        // so the layout is refreshed.
        pkViewModel.getPkStatus().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean && pkActive) {
                    liveRoomViewModel.getPkInfo(anchorId+"",pkTag);
                }
            }
        });
        // During an active PK, status 1 only refreshes the countdown in the settling state; any
        // other case passes through showPkStart, which also handles the first start.
        liveRoomViewModel.pkStartResult.observe(this, new Observer<StreamPKStartModel>() {
            @Override
            public void onChanged(StreamPKStartModel streamPKStartModel) {
                if (pkActive && streamPKStartModel.getData().getStatus() == 1) {
                    pkLiveLayout.updateCountDown(false, streamPKStartModel.getData().getLefttime(), PKCountDownLayout.stateSettling);
                } else {
                    pkTag = streamPKStartModel.getData().getTag();
                    int time;
                    boolean isPunish;
                    // Status 1 uses the remaining fight time; every other status is treated as the
                    // punishment phase, for example status 2 with punishtime 30 gives time 30 and
                    // isPunish true.
                    if (streamPKStartModel.getData().getStatus() == 1) {
                        time = streamPKStartModel.getData().getLefttime();
                        isPunish = false;
                    } else {
                        time = streamPKStartModel.getData().getPunishtime();
                        isPunish = true;
                    }
                    showPkStart(streamPKStartModel, isPunish, time);
                }
            }
        });


        //直播间显示充值显示对话框逻辑
        EventBus.getInstance().with("show_pay_dialog", GiftShowPayDialogEvent.class).observe(this, new Observer<GiftShowPayDialogEvent>() {
            @Override
            public void onChanged(GiftShowPayDialogEvent payload) {

                if (payload.isShowPayDialog == true) {
                    //显示充值
                    new LiveRoomPayDialog(LiveRoomActivity.this).show();
                }

            }
        });


    }

    /**
     * Applies a successful join: stores the chat room id and anchor data, publishes the live data
     * and audience to the controller, announces the user's entry, and restores any running PK,
     * wish icon or family countdown state.
     */
    private void applyJoinData(JoinLiveRoomModel liveRoomModel) {
        JoinLiveRoomModel.DataBean.LiveBean live = liveRoomModel.getData().getLive();
        setRoomId(live.getLive_chatid() + "");
        joined = true;
        anchorId = liveRoomModel.getData().getLive().getLive_userid();
        anchorIcon = liveRoomModel.getData().getLive().getLive_user_avatar();
        anchorName = liveRoomModel.getData().getLive().getLive_user_nickname();
        //是否已关注
        isFollowed = liveRoomModel.getData().getLive().getLive_has_attention() != 0;

        // Only an is_admin value of 1 grants admin; any other value clears the static flag.
        isAdmin = liveRoomModel.getData().getMine().getIs_admin()==1 ?true: false;

        topLayout.setLiveRoomAdmin(isAdmin);

        // The group is joined again after the room id has been replaced above.
        imViewModel.rejoinGroupLater();

        controllerViewModel.liveBean.setValue(live);

        // The entry message needs the admin flag computed just above, so it is sent only after
        // isAdmin is set.
        sendEnterMessage(liveRoomModel.getData().getMine().getIs_guardian(),liveRoomModel.getData().getMine().getMountid(), isAdmin);
        List<JoinLiveRoomModel.DataBean.AudienceListBean> audienceList = liveRoomModel.getData().getAudience_list();
        ArrayList<LiveRoomOnlineInfo> onlineInfos = new ArrayList<>();
        // Each audience entry becomes an online-info row; gender is fixed at 0 and the nickname is
        // left empty because the join data copied here has neither.
        for (JoinLiveRoomModel.DataBean.AudienceListBean bean : audienceList) {
            LiveRoomOnlineInfo onlineInfo = new LiveRoomOnlineInfo();
            onlineInfo.setUid(bean.getUserid() + "");
            onlineInfo.setAvatar(bean.getAvatar());
            onlineInfo.setAvatar_frame(bean.getAvatar_frame());
            onlineInfo.setGender(0);
            onlineInfo.setLevel(bean.getLevel());
            onlineInfo.setNick("");
            onlineInfo.setScore(bean.getSort_score());
            onlineInfos.add(onlineInfo);
        }
        controllerViewModel.onlineUsers.setValue(onlineInfos);

        // A non-empty pk_tag means the anchor is already in a PK, so its details are requested the
        // same way a PK start message would.
        if (!TextUtils.isEmpty(liveRoomModel.getData().getLive().getPk_tag())) {
            //开始PK
            liveRoomViewModel.getPkInfo(live.getLive_userid()+"",liveRoomModel.getData().getLive().getPk_tag());
        }

        // The wish icon shows when the join data lists at least one wish gift and is hidden
        // otherwise.
        if(liveRoomModel.getData().getWish_gift().size() > 0){
            wishIcon.setVisibility(View.VISIBLE);
        }else{
            wishIcon.setVisibility(View.GONE);
        }

        if(TextUtils.isEmpty(liveRoomModel.getData().getFamily_solteren().getFamily_name())){
            familySolterenLayout.setVisibility(View.GONE);
        }else{
            // Same rule as the live solteren message: an empty family name hides the icon, and a
            // positive remaining time shows it and schedules its hiding.
            long countdownTimes = liveRoomModel.getData().getFamily_solteren().getExpiretime() - liveRoomModel.getData().getFamily_solteren().getNowtime();
            if(countdownTimes > 0){
                familySolterenNameText.setText(liveRoomModel.getData().getFamily_solteren().getFamily_name());
                familySolterenLayout.setVisibility(View.VISIBLE);
                startCountdown(countdownTimes);
            }
        }
    }

    /**
     * Schedules a one-shot task after time seconds; the task runs on the timer thread, so it only
     * posts a message and the handler hides the layout on the main thread.
     */
    private void startCountdown(long time) {
        countdownTask = new TimerTask() {
            @Override
            public void run() {//此处执行定时器到期之后的业务逻辑
                //此处我们使用Handler发送消息到主线程
                Message msg=new Message();
                msg.what=1;
                handler.sendMessage(msg);
            }
        };
        // time is multiplied by 1000 because Timer.schedule takes milliseconds; for example 60
        // becomes 60000.
        timer.schedule(countdownTask,time * 1000);
    }

    /**
     * Builds a room-enter event from the cached profile of the current user plus the guardian,
     * mount and admin values from the join data, and dispatches it on the room's enter callback.
     */
    private void sendEnterMessage(int isGuardian,String mountid, boolean isAdmin) {
        RoomEnter enter = new RoomEnter();
        // The sort score is fixed at 1 for the user's own entry.
        enter.getExtra().setSort_score(1L);
        enter.from.level = UserManager.getInstance().getUserInfoLiveData().getValue().level;
        enter.from.avatar = UserManager.getInstance().getUserInfoLiveData().getValue().avatar;
        // Integer.parseInt throws NumberFormatException when one of these profile strings is not a
        // number, which would stop applyJoinData at this point.
        enter.from.experience = Integer.parseInt(UserManager.getInstance().getUserInfoLiveData().getValue().experience);
        enter.from.isvalid = Integer.parseInt(UserManager.getInstance().getUserInfoLiveData().getValue().isValid);
        enter.from.nickname = UserManager.getInstance().getUserInfoLiveData().getValue().nickname;
        enter.from.userid = Integer.parseInt(UserManager.getInstance().getUserId());
        enter.from.is_guardian = isGuardian;
        enter.from.mountid = mountid;
        enter.from.isadmin = isAdmin ? 1 : 0;
        enter.from.family_nameplate = UserManager.getInstance().getUserInfoLiveData().getValue().family.getNameplate();
        enter.from.family_level = Integer.parseInt(UserManager.getInstance().getUserInfoLiveData().getValue().family.getLevel());
        ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).roomEnterCallback.dispatch(enter);
    }

    /**
     * Starts the stream and the join request before the observers are bound; the join result is
     * read through LiveData, so a value posted in between is still delivered once observation
     * begins.
     */
    private void initData() {
        liveRoomViewModel.playStream(pullUrl);
        liveRoomViewModel.joinRoom(liveId, password);
        bindObservers();

        // A red packet id passed with the intent opens its dialog at once, next to the room.
        if (!TextUtils.isEmpty(redPacketId)) {
            SolterenRedPacketDialog dialog = new SolterenRedPacketDialog(this, redPacketId);
            dialog.show();
        }
    }

    /**
     * Decides whether the watching rules dialog applies to this app version by checking the
     * watch_live switch entries, and then shows it unless it was already confirmed for the current
     * formatted time value.
     */
    private void showAgreementDialog() {
        List<ClientConfigModel.DataBean.SwitchBean> serverExpire = UserManager.getInstance().getClientConfig().getData().getSwitchX();

        // With no watch_live entry the flag stays true and the dialog may be shown.
        boolean currentVersion = true;

        for (ClientConfigModel.DataBean.SwitchBean switchBean : serverExpire) {

            if (switchBean.getTag().equals("watch_live")) {

                String startVersion = switchBean.getStartversion();
                String endVersion = switchBean.getEndversion();

                final String versionCode = DeviceUtils2.getVersion(this);//App版本号

                // Both comparisons use the installed app version as the first argument, so the
                // signs describe where the app stands against the start and end versions.
                int startVersionResult = VersionUtils.compareVersion(versionCode, startVersion);
                int endVersionResult = VersionUtils.compareVersion(versionCode, endVersion);

                // 以最后一条watch_live配置为准
                if (startVersionResult != 0 && endVersionResult != 0 && (startVersionResult != 1 || endVersionResult == 1) && (!endVersion.equals("0.0.0") || startVersionResult == -1)) {
                    currentVersion = false;
                } else {
                    currentVersion = true;
                }

            }

        }

        if (currentVersion == true) {
            // The stored value is compared with TimeFormatter's text for now; when they are equal
            // the dialog is skipped, and confirming stores a fresh value.
            if(!TextUtils.isEmpty(PrefsManager.getInstance().getString(PrefKey.LIVE_AGREEMENT_DIALOG_TIME)) &&
                    PrefsManager.getInstance().getString(PrefKey.LIVE_AGREEMENT_DIALOG_TIME).equals(TimeFormatter.format(System.currentTimeMillis()))){
                return;
            }
            LiveWatchAgreementDialog agreementDialog = new LiveWatchAgreementDialog(this);
            agreementDialog.setListener(new LiveWatchAgreementDialog.AgreementListener() {
                @Override
                public void onConfirm() {
                    //记录当前时间
                    PrefsManager.getInstance().putString(PrefKey.LIVE_AGREEMENT_DIALOG_TIME,TimeFormatter.format(System.currentTimeMillis()));
                }
            });
            agreementDialog.show();
        }

    }

    @Override
    public void onBackPressed() {
        if (isFinishing()) {
            return;
        }
        if (messageLayout.isSatisfied()) {
            return;
        }
        //戳屏逻辑
        for (Condition layer : popupLayers) {
            if (layer.isSatisfied()) {
                return;
            }
        }
        confirmExit();
    }

    private void confirmExit() {
        // A user who already follows leaves at once. Otherwise a dialog offers to follow first.
        // Every exit path calls leaveLiveRoom(liveId) before finishing.
        if (isFollowed) {
            liveRoomViewModel.leaveLiveRoom(liveId);
            finish();
        } else {
            // Not yet following: the dialog shows the anchor's avatar and offers to follow before
            // leaving; either choice leaves the room.
            CloseRoomDialog.Builder builder = new CloseRoomDialog.Builder(this);
            builder.setListener(new CloseRoomDialog.Builder.CloseListener() {
                @Override
                public void onConfirm() {
                    // The follow request is only sent here; the activity finishes right after and
                    // does not wait for followResult.
                    liveRoomViewModel.followAnchor(anchorId+"");
                    liveRoomViewModel.leaveLiveRoom(liveId);
                    finish();
                }

                @Override
                public void onClose() {
                    liveRoomViewModel.leaveLiveRoom(liveId);
                    finish();
                }
            });
            builder.createDialog(anchorIcon).show();
        }
    }

    /**
     * Scoped to this activity, so every call returns the same LiveRoomViewModel instance.
     */
    private LiveRoomViewModel createLiveRoomViewModel(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(LiveRoomViewModel.class);
    }

    /**
     * Also activity-scoped, so a second PK round in the same activity gets the same instance back.
     */
    private LiveRoomPKViewModel createPkViewModel(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(LiveRoomPKViewModel.class);
    }

    /**
     * Needs videoContainer from initViews, so it must follow that call.
     */
    private void createPlayerView() {
        playerView = new TXLivePlayerView(this);
        videoContainer.addView(playerView);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 防止息屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.pl_libstream_activity_live_room);
        // Missing string extras become null and missing ints become 0; setRoomId then uses the
        // chat id from the intent until the join result replaces it.
        pullUrl = getIntent().getStringExtra("livePullUrl");
        coverUrl = getIntent().getStringExtra("liveCoverUrl");
        password = getIntent().getStringExtra("password");
        liveId = getIntent().getIntExtra("liveid", 0);
        roomChatId = getIntent().getIntExtra("roomChatId", 0);
        redPacketId = getIntent().getStringExtra("redPacketId");
        setRoomId(roomChatId + "");

        // Order matters. Views must exist before createPlayerView adds into videoContainer. The
        // view models must exist before bindPlayer, createLive and initData use liveRoomViewModel.
        initViews();
        initViewModels();
        createPlayerView();
        bindPlayer();
        createLive();
        initData();

        //显示查看直播间的条约规范方法
        showAgreementDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        liveRoomViewModel.stopPlayback();
        if (liveRoomViewModel != null) {
            liveRoomViewModel.onDestroyLive();
        }
        // Each removal must name the same callback and observer that bindObservers registered,
        // otherwise the IM manager keeps this activity alive after destroy.
        ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).giftCallback.removeObserver(giftObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).roomEndCallback.removeObserver(roomCloseObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).sysCloseCallback.removeObserver(sysCloseObserver);
        ImManagerImpl.getInstance().pkCallbacks.startCallback.removeObserver(pkStartObserver);
        ImManagerImpl.getInstance().pkCallbacks.surrenderCallback.removeObserver(pkSurrenderObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).adminAddCallback.removeObserver(adminAddObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).adminCancelCallback.removeObserver(adminCancelObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).kickOutCallback.removeObserver(kickOutObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).wishCallback.removeObserver(wishObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).familySolterenCallback.removeObserver(familySolterenObserver);

        // Leaves the group only after a successful join, matching the group joined in
        // applyJoinData.
        if (joined) {
            imViewModel.quitGroup(true);
        }

        //如果还在PK中，则重置PK状态
        if (pkActive) {
            resetRoomState();
        }
        if (popupLayers != null) {
            popupLayers.clear();
        }
        // After onNewIntent, the room is opened again in a new task with the parameters saved from
        // the new intent, once this instance has left its group and PK state.
        if (reopenedFromIntent) {
            RouterNavigator.openLiveRoomNewTask(pullUrl, coverUrl, password, liveId, roomChatId, false);
        }
        if(timer != null){
            timer.cancel();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // 关闭当前页面，销毁时以新参数重新打开
        pullUrl = intent.getStringExtra("livePullUrl");
        coverUrl = intent.getStringExtra("liveCoverUrl");
        password = intent.getStringExtra("password");
        liveId = intent.getIntExtra("liveid", 0);
        roomChatId = intent.getIntExtra("roomChatId", 0);

        finish();
        reopenedFromIntent = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        liveRoomViewModel.onPauseLive();
        if(enterGifLayout != null){
            enterGifLayout.pauseMount();
        }
    }

    @Override
    public void onResume() {
        liveRoomViewModel.onResumeLive();
        animationContainer.resume();
        if(enterGifLayout != null){
            enterGifLayout.resumeMount();
        }

        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        animationContainer.pause();
    }

    /**
     * Shows a PK round from the server's start data: the first call builds the opponent's player
     * and the PK layout, and each call updates the countdown, posts result messages in the
     * punishment phase, and refreshes popularity, top ranks and the winner display.
     */
    private void showPkStart(StreamPKStartModel pkStartModel, boolean isPunish, int time) {
        //设置主播匹配PK
        liveRoomViewModel.setVideoPkModel(true);
        coverImage.setImageResource(R.drawable.pl_libstream_pk_bg);
        String url = pkStartModel.getData().getAnother_pull_url();
        int ownProfit = pkStartModel.getData().getOwn_profit();
        int anotherProfit = pkStartModel.getData().getAnother_profit();
        // The opponent player is built only on the first start of a round; pkActive is set just
        // after, so later updates skip straight to the layout changes.
        if (!pkActive) {
            pkVideoContainer.setVisibility(View.VISIBLE);
            pkRoomViewModel = createPkViewModel(this);
            pkPlayerView = new TXLivePlayerView(this);
            pkVideoContainer.addView(pkPlayerView);
            if (pkPlayerView != null) {
                pkRoomViewModel.setLiveView(pkPlayerView);
            }
            pkRoomViewModel.onCreateLive();
            pkRoomViewModel.startPk(url);

            // The opponent view model gets false while the main one was given true above, so the
            // two players take different PK layouts.
            pkRoomViewModel.setVideoPkModel(false);
            // PK开始时更新score
            pkLiveLayout.startPk(ownProfit, anotherProfit,
                    anchorIcon, anchorName,
                    pkStartModel.getData().getAnother_anchor_avatar(),
                    pkStartModel.getData().getAnother_anchor_nickname());
        }
        pkActive = true;


        if (isPunish) {
            //判断是否PK无输赢
            if (ownProfit != anotherProfit) {
                pkLiveLayout.updateCountDown(isPunish, time, PKCountDownLayout.statePunishing);
                String resultDesc;
                if (ownProfit < anotherProfit) {
                    resultDesc = String.format(getResources().getString(R.string.live_room_writing_pk_failure), anchorName);
                } else {
                    resultDesc = String.format(getResources().getString(R.string.live_room_writing_pk_win), anchorName);
                }

                RoomSystemMessage roomSystemMessage = new RoomSystemMessage("", "", resultDesc, "#fff497", "", "");
                ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).systemMessageCallback.dispatch(roomSystemMessage);
            } else {
                // 更新PK倒计时状态
                pkLiveLayout.updateCountDown(isPunish, time, PKCountDownLayout.stateCommunicating);
                RoomSystemMessage roomSystemMessage = new RoomSystemMessage("", "", getResources().getString(R.string.live_room_writing_pk_draw), "#fff497", "", "");
                ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).systemMessageCallback.dispatch(roomSystemMessage);
            }

            // In the punishment phase the punish notice is posted after the win, loss or draw
            // message, whatever the outcome.
            RoomSystemMessage roomSystemMessage = new RoomSystemMessage("", "", getResources().getString(R.string.live_room_writing_pk_punish), "#fff497", "", "");
            ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).systemMessageCallback.dispatch(roomSystemMessage);


        } else {
            // 更新PK倒计时状态
            pkLiveLayout.updateCountDown(isPunish, time, PKCountDownLayout.stateCountDown);
        }


        // Popularity and top ranks are refreshed on every call, during the fight and during
        // punishment.
        int ownPopularity = pkStartModel.getData().getOwn_popularity();
        int anotherPopularity = pkStartModel.getData().getAnother_popularity();

        // 更新人气值
        pkLiveLayout.updateScores(ownPopularity, anotherPopularity);
        // 更新排行榜
        pkLiveLayout.updateTopRank(pkStartModel.getData().getOwn_top(), pkStartModel.getData().getAnother_top());
        // 展示PK结果
        if (isPunish) {
            int ownProfit1 = pkStartModel.getData().getOwn_profit();
            int anotherProfit1 = pkStartModel.getData().getAnother_profit();

            String winnerAvatar = "";
            String winnerNickname = "";
            String resultNickname;
            // The winner's avatar and nickname come from the first entry of the winning side's top
            // list; an empty list leaves them empty. For example own profit 120 against 80 shows
            // the own top user on the left.
            if (ownProfit1 > anotherProfit1) {
                if (pkStartModel.getData().getOwn_top().size() > 0) {
                    winnerAvatar = pkStartModel.getData().getOwn_top().get(0).getAvatar();
                    winnerNickname = pkStartModel.getData().getOwn_top().get(0).getNickname();
                }
                resultNickname = winnerNickname;
                pkLiveLayout.showResult(winnerAvatar, "left");

            } else if (ownProfit1 < anotherProfit1) {

                if (pkStartModel.getData().getAnother_top().size() > 0) {
                    winnerAvatar = pkStartModel.getData().getAnother_top().get(0).getAvatar();
                    winnerNickname = pkStartModel.getData().getAnother_top().get(0).getNickname();
                }
                resultNickname = winnerNickname;
                pkLiveLayout.showResult(winnerAvatar, "right");


            } else {
                // A draw shows an empty avatar and keeps the nickname empty, so no MVP message
                // follows.
                pkLiveLayout.showResult(winnerAvatar, "draw");
                resultNickname = winnerNickname;
            }

            // The MVP message is posted only when a winning side had a top user with a non-empty
            // nickname.
            if (!TextUtils.isEmpty(resultNickname)) {
                RoomSystemMessage roomSystemMessage = new RoomSystemMessage("", "", String.format(getResources().getString(R.string.live_room_writing_pk_mvp), resultNickname), "#fff497", "", "");
                ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).systemMessageCallback.dispatch(roomSystemMessage);
            }

        }
    }

    /**
     * Ends the PK view: clears pkActive, restores the normal cover, stops the opponent's stream,
     * hides the PK layout and returns the main player to full screen; pkRoomViewModel must already
     * exist, so each caller checks pkActive first.
     */
    private void resetRoomState() {
        pkActive = false;
        ImageLoader.getInstance().loadImage(coverImage, coverUrl, R.drawable.ic_live_cover_error, R.drawable.ic_live_cover_error, 0, 0);
        // Stops the opponent's stream before the main view is restored to full screen below.
        pkRoomViewModel.restoreFullScreen();
        pkRoomViewModel.stopPlayback();
        hidePkVideo();
        liveRoomViewModel.restoreFullScreen();
    }

    /**
     * Resets the PK scoreboard and hides the opponent's video area; the opponent player view stays
     * inside pkVideoContainer.
     */
    private void hidePkVideo() {
        pkLiveLayout.reset();
        pkVideoContainer.setVisibility(View.GONE);
    }


}
