/*
 * Runs the anchor's side of a live stream. It reads room data from the launching Intent, builds
 * the push preview and overlay views, and asks for camera and audio permission before pushing to
 * the push URL. It then reacts to view-model and IM events. onCreate fixes the order: view models,
 * views, binding the preview, the permission check, the observers, and a PK lookup when a tag was
 * passed. PK state is kept in pkTag and pkInProgress: applyPkState sets up the opponent player and
 * sets the flag, and endPk or a successful result clears it. IM callbacks are observed forever and
 * removed in onDestroy, while view-model LiveData follows the activity lifecycle.
 */
package com.sellavo.libstream.stream.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import gift.canvas.PlaybackListener;
import app.im.ImManagerImpl;
import app.image.ImageLoader;
import app.net.BaseResponse;
import app.screen.util.ToastUtils;
import app.stream.dialog.WishDialog;
import app.stream.setting.Condition;
import app.live.util.ViewModelUtils;
import app.stream.dialog2.BottomGiftDialog;
import app.stream.dialog2.CloseLiveDialog;
import app.stream.dialog2.PkResponseDialog;
import app.user.UserManager;
import app.gift.dialog2.DiyDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import cn.tillusory.sdk.TiSDKManager;
import cn.tillusory.tiui.TiPanelLayout;

import com.sellavo.libbiz.model.config.GiftJsonModel;
import com.sellavo.libbiz.model.im.LiveFamilySolterenMessage;
import com.sellavo.libbiz.model.im.PKApplyModel;
import com.sellavo.libbiz.model.im.PKCancelModel;
import com.sellavo.libbiz.model.im.PKStartModel;
import com.sellavo.libbiz.model.im.PKSurrenderModel;
import com.sellavo.libbiz.model.im.RoomGift;
import com.sellavo.libbiz.model.im.RoomSystemMessage;
import com.sellavo.libbiz.model.im.SysCloseRoomMessage;
import com.sellavo.libbiz.model.im.WishOpenMessage;
import com.sellavo.libbiz.model.pk.StreamPKStartModel;
import com.sellavo.libbiz.model.stream.CloseStreamModel;
import com.sellavo.libgift.animator.CanvasTextureView;
import com.sellavo.libgift.animator.SvgaPlayLayout;
import com.sellavo.libstream.R;
import com.sellavo.libstream.base.BaseLiveActivity;
import com.sellavo.libstream.base.IMViewModel;
import com.sellavo.libstream.layout.DanmakuListLayout;
import com.sellavo.libstream.layout.EnterGifLayout;
import com.sellavo.libstream.layout.StreamBottomLayout;
import com.sellavo.libstream.layout.StreamMessageRelevantLayout;
import com.sellavo.libstream.liveplayerview.TXLivePlayerView;
import com.sellavo.libstream.liveroom.viewmodel.LiveRoomPKViewModel;
import com.sellavo.libstream.pk.view.PKCountDownLayout;
import com.sellavo.libstream.pk.view.PKLiveLayout;
import com.sellavo.libstream.pk.viewmodel.PKViewModel;
import com.sellavo.libstream.stream.dialog.viewmodel.StreamPkAnchorViewModel;
import com.sellavo.libstream.stream.layout.StreamRoomTopLayout;
import com.sellavo.libstream.stream.viewmodel.StreamControllerViewModel;
import com.sellavo.libstream.stream.viewmodel.StreamViewModel;
import com.sellavo.libstream.streamclose.view.StreamCloseActivity;
import com.sellavo.libstream.streamview.TXStreamView;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * desc   : 主播推流界面
 */
@Route(path = "/dl_libstream/stream")
public class StreamActivity extends BaseLiveActivity {

    /**
     * Holds the permission subscription made in checkPermissionsAndStart; each call made while a
     * permission is missing adds another subscription here.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Plays gifts of type 3 from giftObserver; paused in onStop and resumed in onResume.
     */
    public CanvasTextureView animationView;
    /**
     * Plays gifts of type 2 from giftObserver.
     */
    public SvgaPlayLayout svgaPlayLayout;
    /**
     * Shown for five seconds by showNetErrorWarning when StreamViewModel posts a retry notice.
     */
    public TextView netErrorWarning;
    public TextView familySolterenName;
    public StreamRoomTopLayout topLayout;
    public StreamBottomLayout bottomLayout;

    public StreamMessageRelevantLayout messageLayout;
    public StreamControllerViewModel controllerViewModel;
    public StreamPkAnchorViewModel pkAnchorViewModel;
    public PKViewModel pkViewModel;
    public StreamViewModel streamViewModel;
    public LiveRoomPKViewModel liveRoomPkViewModel;
    public IMViewModel imViewModel;

    public FrameLayout streamContainer;
    public FrameLayout pkVideoContainer;
    public PKLiveLayout pkLiveLayout;
    /**
     * The push preview, created in createStreamView inside streamContainer and handed to
     * StreamViewModel in bindStreamView.
     */
    public TXStreamView streamView;
    //子view
    public TXLivePlayerView pkPlayerView;
    /**
     * Background image: the room cover normally, replaced by the PK background in applyPkState and
     * loaded with the cover again by endPk.
     */
    public SimpleDraweeView streamBgView;

    /**
     * The latest invite dialog; it is replaced on each invite and dismissed by pkCancelObserver
     * when the other side cancels.
     */
    public PkResponseDialog pkInviteDialog;
    public ImageView wishView;
    public RelativeLayout familySolterenLayout;

    /**
     * Emitting on this subject drives the permission request: checkPermissionsAndStart composes it
     * with RxPermissions, and triggerPermissionRequest emits permissionLock as the trigger value.
     */
    public PublishSubject permissionRequester = PublishSubject.create();
    /**
     * Only used as the value emitted on permissionRequester; no code here synchronizes on it.
     */
    public final Object permissionLock = new Object();


    /**
     * Conditions asked in order by onBackPressed; the first that reports satisfied consumes the
     * back press. initViews adds messageLayout, and onDestroy clears the list.
     */
    public List<Condition> backPressHandlers = new ArrayList<>();
    /**
     * Turns a string resource id posted on StreamViewModel.toastMessage into a toast.
     */
    public Observer<Integer> toastIntObserver = new Observer<Integer>() {
        @Override
        public void onChanged(@Nullable Integer resId) {
            ToastUtils.show(StreamActivity.this, getString(resId));
        }
    };
    /**
     * Shows error text from IMViewModel.errorData as a toast.
     */
    public Observer<String> toastStringObserver = new Observer<String>() {
        @Override
        public void onChanged(@Nullable String message) {
            ToastUtils.show(StreamActivity.this, message);
        }
    };

    //礼物消息观察
    public Observer<RoomGift> giftObserver = new Observer<RoomGift>() {
        @Override
        public void onChanged(@Nullable RoomGift message) {
            // Looks the gift up by id in the user's gift resources. Type 2 goes to the SVGA layout
            // and type 3 to the canvas view, each with the argument 1. Any other type, or an id
            // not found, plays nothing.
            GiftJsonModel.GiftsBean giftsBean = UserManager.getInstance().getGiftResourceManager().findGiftById(message.getExtra().getGiftid());
            if (giftsBean != null && giftsBean.getType() == 2) {
                if (svgaPlayLayout != null) {
                    svgaPlayLayout.play(message, 1);
                }
            } else if (giftsBean != null && giftsBean.getType() == 3) {
                if (animationView != null) {
                    // The listener is empty, so the start and end of the canvas animation trigger
                    // nothing here.
                    animationView.play(message, 1, new PlaybackListener() {
                        @Override
                        public void onGiftStart(RoomGift streamGift) {

                        }

                        @Override
                        public void onGiftEnd(String unique_id) {

                        }
                    });
                }
            }
        }
    };
    //系统关闭直播间消息观察
    public Observer<SysCloseRoomMessage> closeRoomObserver = new Observer<SysCloseRoomMessage>() {
        @Override
        public void onChanged(@Nullable SysCloseRoomMessage message) {
            // Uses the text sent with the message when it has any, and the local room-closed
            // string otherwise, then finishes the activity; onDestroy then removes the observers
            // and leaves the group.
            ToastUtils.show(StreamActivity.this, TextUtils.isEmpty(message.getTxt()) ? getResources().getString(R.string.live_room_closed) : message.getTxt());
            finish();
        }
    };

    //pk请求 观察
    public Observer<PKApplyModel> pkApplyObserver = new Observer<PKApplyModel>() {
        @Override
        public void onChanged(PKApplyModel pkApplyModel) {
            // The sender's numeric user id becomes a string, and the invite's duration is kept so
            // that the answer given in showPkInvite sends it back.
            showPkInvite(pkApplyModel.from.avatar, pkApplyModel.from.userid + "", pkApplyModel.from.nickname, pkApplyModel.getExtra().getDuration());
        }
    };

    //pk取消 观察
    public Observer<PKCancelModel> pkCancelObserver = new Observer<PKCancelModel>() {
        @Override
        public void onChanged(PKCancelModel pkCancelModel) {
            // The toast appears only once an invite dialog has been created.
            if (pkInviteDialog != null) {
                pkInviteDialog.dismiss();
                ToastUtils.show(StreamActivity.this, getString(R.string.other_side_cancel_pk));
            }
        }
    };

    //pk开始 观察
    public Observer<PKStartModel> pkStartObserver = new Observer<PKStartModel>() {
        @Override
        public void onChanged(PKStartModel pkStartModel) {
            // Requests PK info with the own user id and the tag carried by the IM message; the
            // reply is handled by the pkAnchorViewModel observers set in observeViewModels, which
            // call applyPkState.
            pkAnchorViewModel.getPkInfo(UserManager.getInstance().getUserId(), pkStartModel.getExtra().getTag());
        }
    };

    public Observer<PKSurrenderModel> pkSurrenderObserver = new Observer<PKSurrenderModel>() {
        @Override
        public void onChanged(PKSurrenderModel pkSurrenderModel) {
            // A surrender only matters while a PK is in progress; otherwise the message is
            // ignored.
            if (pkInProgress) {
                endPk();
            }
        }
    };


    //活动房许愿礼物消息观察
    public Observer<WishOpenMessage> wishObserver = new Observer<WishOpenMessage>() {
        @Override
        public void onChanged(@Nullable WishOpenMessage message) {
            // Shows the wish button; nothing in this class hides it again after that.
            wishView.setVisibility(View.VISIBLE);
        }
    };

    //家族集结消息观察
    public Observer<LiveFamilySolterenMessage> familySolterenObserver = new Observer<LiveFamilySolterenMessage>() {
        @Override
        public void onChanged(@Nullable final LiveFamilySolterenMessage message) {

            // An empty family name hides the solteren badge. Otherwise it is shown with a countdown
            // that hides it again.
            if (TextUtils.isEmpty(message.getExtra().getFamily_name())) {
                familySolterenLayout.setVisibility(View.GONE);
            } else {
                // Expiry and current time both come from the message, so the device clock plays no
                // part. For example, expiretime 1000 and nowtime 940 give a delay of 60, which
                // scheduleCountdown turns into 60000 ms. A delay of zero or less leaves the layout
                // as it was.
                long delay = message.getExtra().getExpiretime() - message.getExtra().getNowtime();
                if (delay > 0) {
                    familySolterenName.setText(message.getExtra().getFamily_name());
                    familySolterenLayout.setVisibility(View.VISIBLE);
                    scheduleCountdown(delay);
                }
            }
        }
    };
    /**
     * Read from the Intent extra isShowIxlaVex in onCreate; initViews uses it only for the first
     * visibility of wishView.
     */
    public boolean showWish = false;
    /**
     * Tag of the current PK, sent to finishPk, finishPkWithResult and getPkInfo. It comes from the
     * Intent and then from each PK start reply. It is null when the Intent lacks the extra, which
     * onCreate checks with TextUtils.isEmpty.
     */
    public String pkTag = "";
    /**
     * True from applyPkState until endPk or a successful resultLive reply. It guards the one-time
     * setup of the opponent player and decides whether closing ends the PK first.
     */
    public boolean pkInProgress = false;

    /**
     * Static, so it is shared by every instance of this class; set in onCreate and cleared in
     * onDestroy.
     */
    public static boolean isActivityRunning;

    /**
     * Request code for the app details settings screen; onActivityResult checks the permissions
     * again when that screen returns with it.
     */
    public static final int REQUEST_APP_SETTINGS = 16061;
    public static final int REQUEST_CODE_PERMISSION_ALT = 16070;
    /**
     * Created lazily in checkPermissionsAndStart; onResume checks it for null before it checks the
     * permissions.
     */
    public RxPermissions permissionHelper;

    /**
     * These room values are filled from Intent extras in onCreate, and the int fields default to 0
     * when an extra is missing.
     */
    public int audienceNum = 0;
    public int guardNum = 0;
    public int roomId = 0;
    /**
     * Passed as a string to setRoomId in onCreate, while roomId goes to the top layout, wish
     * dialog and gift dialog.
     */
    public int roomChatId = 0;
    /**
     * Added over the whole content in onCreate; StreamViewModel.switchCallback shows its beauty
     * view.
     */
    public TiPanelLayout beautyPanel;
    public String roomName = "";
    public String pushUrl = "";
    public String roomCover = "";
    public int liveStatus = 0;
    public int liveRank = 0;

    public EnterGifLayout enterGifLayout;
    /**
     * One Timer for the whole activity; every family solteren message with a positive delay
     * schedules a new task on it.
     */
    public final Timer countdownTimer = new Timer();
    public TimerTask countdownTask;
    /**
     * This Handler is created without a Looper argument, so it binds to the thread that builds the
     * activity, the main thread. The TimerTask runs on the Timer's own thread and only sends a
     * message. The visibility change therefore happens on the UI thread. Any message, whatever its
     * what, hides the family solteren layout.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            familySolterenLayout.setVisibility(View.GONE);
            super.handleMessage(msg);
        }
    };

    /**
     * Relies on onCreate having read the Intent first, since roomCover, roomId, the audience and
     * guard counts, liveRank and showWish are used here. It also creates the push view, so
     * bindStreamView has to run after it.
     */
    private void initViews() {
        streamBgView = findViewById(R.id.iv_stream_bg);
        // The cover error drawable is passed for both drawable arguments of the loader.
        ImageLoader.getInstance().loadImage(streamBgView, roomCover, R.drawable.ic_live_cover_error, R.drawable.ic_live_cover_error, 0, 0);

        streamContainer = (FrameLayout) findViewById(R.id.stream_container);
        animationView = (CanvasTextureView) findViewById(R.id.animation_container);
        svgaPlayLayout = (SvgaPlayLayout) findViewById(R.id.sp_svga_player);
        netErrorWarning = (TextView) findViewById(R.id.pusher_tv_net_error_warning);
        topLayout = (StreamRoomTopLayout) findViewById(R.id.view_stream_room_top);
        topLayout.setLiveId(roomId + "");
        topLayout.updateOnlineAndGuard(audienceNum, guardNum);
        topLayout.setLiveTopRank(liveRank);

        createStreamView();
        enterGifLayout = (EnterGifLayout) findViewById(R.id.stream_enter_mount_layout);
        messageLayout = (StreamMessageRelevantLayout) findViewById(R.id.stream_message_layout);
        // messageLayout is the only handler added to backPressHandlers in this class.
        backPressHandlers.add(messageLayout);

        bottomLayout = (StreamBottomLayout) findViewById(R.id.stream_bottom);

        pkVideoContainer = (FrameLayout) findViewById(R.id.pk_stream_video_container);
        pkLiveLayout = (PKLiveLayout) findViewById(R.id.stream_pk_layout);


        wishView = (ImageView) findViewById(R.id.iv_stream_wish_gift);
        wishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new WishDialog(StreamActivity.this, roomId).show();
            }
        });
        if (showWish) {
            wishView.setVisibility(View.VISIBLE);
        } else {
            wishView.setVisibility(View.GONE);
        }

        DanmakuListLayout danmakuLayout = (DanmakuListLayout) findViewById(R.id.danmaku_list);
        // Calls setAnchor(true), since this screen is the anchor's side of the room.
        danmakuLayout.setAnchor(true);

        familySolterenLayout = (RelativeLayout) findViewById(R.id.rl_stream_family_solteren_icon);
        familySolterenName = (TextView) findViewById(R.id.tv_stream_family_solteren_name);

    }

    /**
     * ViewModelProviders scopes the model to the activity, so repeated calls return the same
     * instance for the activity's lifetime.
     */
    private StreamViewModel getStreamViewModel(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(StreamViewModel.class);
    }

    /**
     * liveRoomPkViewModel is not fetched here; applyPkState fetches it when a PK is first set up.
     */
    private void initViewModels() {
        streamViewModel = getStreamViewModel(this);
        imViewModel = ViewModelUtils.getViewModel(this, IMViewModel.class);
        controllerViewModel = ViewModelUtils.getViewModel(this, StreamControllerViewModel.class);
        pkAnchorViewModel = ViewModelUtils.getViewModel(this, StreamPkAnchorViewModel.class);
        pkViewModel = ViewModelUtils.getViewModel(this, PKViewModel.class);

    }

    /**
     * Makes the subscription from checkPermissionsAndStart run the RxPermissions request. It has
     * to come after that subscription exists, because a PublishSubject drops values emitted before
     * anyone subscribes.
     */
    private void triggerPermissionRequest() {
        permissionRequester.onNext(permissionLock);
    }

    private void showNetErrorWarning() {
        // isShown is true while the view and its ancestors are visible, so a retry notice during
        // the five seconds does not start a second timer.
        if (netErrorWarning.isShown()) return;
        netErrorWarning.setVisibility(View.VISIBLE);
        netErrorWarning.postDelayed(new Runnable() {
            @Override
            public void run() {
                netErrorWarning.setVisibility(View.GONE);
            }
        }, 5000);
    }


    /**
     * LiveData from the view models is observed with the activity as owner and stops with it. The
     * IM callbacks use observeForever, so onDestroy removes each of the eight registered below.
     */
    private void observeViewModels() {
        streamViewModel.toastMessage.observe(this, toastIntObserver);
        imViewModel.errorData.observe(this, toastStringObserver);

        streamViewModel.retryNotice.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                showNetErrorWarning();
            }
        });
        streamViewModel.getNetworkSpeed().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer speed) {
                topLayout.setTopSpeed(speed);
            }
        });
        // Passes the liveStatus read from the Intent to the view model.
        streamViewModel.setRoomStatus(liveStatus);
        streamViewModel.switchCallback.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                beautyPanel.showBeautyView();
            }
        });

        //观察IM返回
        imViewModel.rejoinGroupLater();
        // Room callbacks are looked up by imViewModel.getRoomId(), the same key onDestroy uses to
        // remove them; the PK callbacks are not kept per room.
        ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).giftCallback.observeForever(giftObserver);
        ImManagerImpl.getInstance().pkCallbacks.applyCallback.observeForever(pkApplyObserver);
        ImManagerImpl.getInstance().pkCallbacks.cancelCallback.observeForever(pkCancelObserver);
        ImManagerImpl.getInstance().pkCallbacks.startCallback.observeForever(pkStartObserver);
        ImManagerImpl.getInstance().pkCallbacks.surrenderCallback.observeForever(pkSurrenderObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).sysCloseCallback.observeForever(closeRoomObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).wishCallback.observeForever(wishObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).familySolterenCallback.observeForever(familySolterenObserver);

        //直播控制
        controllerViewModel.closeEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void v) {
                showCloseConfirmDialog();
            }
        });
        controllerViewModel.finishPkEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void v) {
              // Uses finishPk with the current tag, while the close dialog uses
              // finishPkWithResult.
              pkAnchorViewModel.finishPk(pkTag);
            }
        });
        controllerViewModel.giftEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean giftTapped) {
                // Opens the gift dialog for this room id as a string; the Boolean value is not
                // read.
                new BottomGiftDialog(StreamActivity.this, roomId + "").show();
            }
        });
        streamViewModel.closeResult.observe(this, new Observer<CloseStreamModel>() {
            @Override
            public void onChanged(final CloseStreamModel closeStreamModel) {
                // The summary screen gets the audience count, profit and live seconds from the
                // close reply. This activity then finishes, so back does not return to the stopped
                // stream.
                Intent intent = new Intent(StreamActivity.this, StreamCloseActivity.class);
                intent.putExtra("audience_num", closeStreamModel.getData().getAudience_num());
                intent.putExtra("profit", closeStreamModel.getData().getProfit());
                intent.putExtra("live_seconds", closeStreamModel.getData().getLive_seconds());
                startActivity(intent);
                finish();
            }
        });

        pkAnchorViewModel.pkStartLive.observe(this, new Observer<StreamPKStartModel>() {
            @Override
            public void onChanged(final StreamPKStartModel pkStartModel) {
                // errCode 0 means success. Status 1 means the PK is still running, so no result is
                // shown and the countdown uses lefttime. Any other status shows the result and
                // counts down punishtime. On error, the server text is toasted, or a generic
                // failure string when that text is empty.
                if (pkStartModel.errCode == 0) {
                    pkTag = pkStartModel.getData().getTag();
                    int status = pkStartModel.getData().getStatus();
                    boolean showResult = true;
                    if (status == 1) {
                        showResult = false;
                        applyPkState(pkStartModel, showResult, pkStartModel.getData().getLefttime());
                    } else {
                        applyPkState(pkStartModel, showResult, pkStartModel.getData().getPunishtime());
                    }

                } else {
                    ToastUtils.show(StreamActivity.this, TextUtils.isEmpty(pkStartModel.errMsg) ? getResources().getString(R.string.failure) : pkStartModel.errMsg);
                }

            }
        });

        pkAnchorViewModel.pkStartPairLive.observe(this, new Observer<StreamPKStartModel>() {
            @Override
            public void onChanged(StreamPKStartModel pkStartModel) {
                // Same branching as pkStartLive, but the reply is used without checking errCode.
                pkTag = pkStartModel.getData().getTag();
                int status = pkStartModel.getData().getStatus();
                boolean showResult = true;
                if (status == 1) {
                    showResult = false;
                    applyPkState(pkStartModel, showResult, pkStartModel.getData().getLefttime());
                } else {
                    applyPkState(pkStartModel, showResult, pkStartModel.getData().getPunishtime());
                }
            }
        });
        pkAnchorViewModel.resultLive.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse response) {
                // On success the stream is closed, the opponent playback stops and the PK flag is
                // cleared. This is the path taken when closing is confirmed during a PK.
                if (response.errCode == 0) {
                    streamViewModel.closeStream();
                    liveRoomPkViewModel.stopPlayback();
                    pkInProgress = false;
                } else {
                    ToastUtils.show(StreamActivity.this, response.errMsg + "");
                }
            }
        });

        pkViewModel.getPkResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Both conditions are needed, so a true result outside a PK is ignored. The finish
                // notice goes to the room's system message callback before endPk resets the views.
                if (aBoolean&&pkInProgress) {
                    RoomSystemMessage message = new RoomSystemMessage("", "", getResources().getString(R.string.live_room_writing_pk_finish), "#fff497", "", "");
                    ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).systemMessageCallback.dispatch(message);
                    endPk();
                }
            }
        });

        pkViewModel.getPkStatus().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A true status while in a PK re-requests the PK state with the current tag. The
                // reply arrives through pkStartPairLive.
                if (aBoolean&&pkInProgress) {
                    pkAnchorViewModel.getPkInfo(UserManager.getInstance().getUserId(), pkTag);
                }

            }
        });
    }


    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        // peekDecorView returns null when the window has no decor view yet; then nothing is
        // hidden.
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private void showCloseConfirmDialog() {
        // Both buttons dismiss the dialog; only onClose goes on to end the PK or the stream.
        CloseLiveDialog.Builder builder = new CloseLiveDialog.Builder(this);
        builder.setListener(new CloseLiveDialog.Builder.CloseLiveListener() {
            @Override
            public void onClose(Dialog dialog) {
                dialog.dismiss();
                if (pkInProgress) {
                    // During a PK, closing first finishes the PK instead of closing the
                    // stream directly. The stream is then closed from the resultLive observer on
                    // success.
                    pkAnchorViewModel.finishPkWithResult(pkTag);
                } else {
                    streamViewModel.closeStream();
                }
            }

            @Override
            public void onContinue(Dialog dialog) {
                dialog.dismiss();
            }
        });
        CloseLiveDialog dialog = builder.build();
        dialog.show();
    }

    private void checkPermissionsAndStart() {
        if (permissionHelper == null) {
            permissionHelper = new RxPermissions(this);
        }
        // Only CAMERA and RECORD_AUDIO decide whether a request is needed, but the request also
        // asks for both storage permissions. ensureEachCombined reports one combined Permission
        // for all four, so granted means all four were granted.
        if (!permissionHelper.isGranted("android.permission.CAMERA")
                || !permissionHelper.isGranted("android.permission.RECORD_AUDIO")) {
            disposables.add(permissionRequester.compose(permissionHelper.ensureEachCombined("android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                    "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")).subscribe(new Consumer<Permission>() {
                @Override
                public void accept(Permission permission) throws Exception {
                    if (permission.granted) {
                        // 用户已经同意该权限
                        startStreaming();
                        if (streamView != null) {
                            // The preview's onResume runs after the push has started.
                            streamView.onResume();
                        }
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                        final DiyDialog.Builder iosDialog = new DiyDialog.Builder(StreamActivity.this);
                        // Cancel finishes the activity. Allow calls this method again, which
                        // subscribes anew and emits again, so the system dialog is shown once
                        // more.
                        iosDialog.setMessage(getString(R.string.permission_camera_record));
                        iosDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        iosDialog.setPositiveButton(getString(R.string.to_allow), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                checkPermissionsAndStart();
                            }
                        });
                        iosDialog.create().show();
                    } else {
                        // 用户拒绝了该权限，并且选中『不再询问』
                        final DiyDialog.Builder iosDialog = new DiyDialog.Builder(StreamActivity.this);
                        // Since the system will not ask again, allow opens the app's details
                        // settings; onActivityResult then checks the permissions again for
                        // REQUEST_APP_SETTINGS.
                        iosDialog.setMessage(getString(R.string.permission_camera_record));
                        iosDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        iosDialog.setPositiveButton(getString(R.string.to_allow), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                // The package: scheme URI selects this app's own page in settings.
                                localIntent.setData(Uri.parse("package:" + getPackageName()));
                                startActivityForResult(localIntent, REQUEST_APP_SETTINGS);
                            }
                        });
                        iosDialog.create().show();
                    }
                }
            }));
        } else {
            // When both permissions are already held, the method returns here, so
            // triggerPermissionRequest below is reached only after a permission request was
            // started.
            startStreaming();
            return;
        }
        triggerPermissionRequest();
    }

    private void startStreaming() {
        // onPusherCreate comes before startPushToUrl; pushUrl comes from the livePushUrl extra.
        streamViewModel.onPusherCreate();
        streamViewModel.startPushToUrl(pushUrl);
    }

    /**
     * 创建推流view
     */
    private void createStreamView() {

        streamView = new TXStreamView(this);
        // The view is added to streamContainer right away so that bindStreamView can attach it to
        // the view model.
        streamContainer.addView(streamView);
    }

    /**
     * 重置pk状态
     */
    private void resetPkViews() {

        // Hides the finish-PK button, resets the PK layout and hides the opponent's video
        // container, undoing the views that applyPkState showed.
        bottomLayout.setFinishPkVisible(false);
        pkLiveLayout.reset();
        pkVideoContainer.setVisibility(View.GONE);
    }

    /**
     * 绑定推流界面
     */
    private void bindStreamView() {
        // Skipped while createStreamView has not run.
        if (streamView != null) {
            streamViewModel.bindStreamView(streamView);
        }
    }

    /**
     * The order here matters: the flag is cleared first, then the opponent playback stops, then
     * the own preview returns to full screen. The room cover replaces the PK background set in
     * applyPkState, and the PK views are reset last.
     */
    private void endPk() {
        pkInProgress = false;
        liveRoomPkViewModel.stopPlayback();
        streamViewModel.setFullScreenLayout();
        ImageLoader.getInstance().loadImage(streamBgView, roomCover, R.drawable.ic_live_cover_error, R.drawable.ic_live_cover_error, 0, 0);
        resetPkViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the settings screen result is handled here; any other request code goes only to the
        // superclass.
        if (requestCode == REQUEST_APP_SETTINGS) {
            checkPermissionsAndStart();
        }
    }

    @Override
    public void onBackPressed() {
        // Ignored while finishing. messageLayout is asked first, and then every handler in list
        // order, which includes messageLayout again. Any that reports satisfied consumes the
        // press, and only when none does is the close confirmation shown.
        if (isFinishing()) return;
        if (messageLayout.isSatisfied()) return;

        for (Condition condition : backPressHandlers) {
            if (condition.isSatisfied()) {
                return;
            }
        }
        showCloseConfirmDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity's window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.pl_libstream_activity_stream);
        isActivityRunning = true;

        // Int extras default to 0, but string extras are null when missing, so roomName, pushUrl,
        // roomCover and pkTag may be null.
        audienceNum = getIntent().getIntExtra("liveAudienceNum", 0);
        guardNum = getIntent().getIntExtra("liveGuardNum", 0);
        roomId = getIntent().getIntExtra("roomId", 0);
        roomChatId = getIntent().getIntExtra("roomChatId", 0);
        roomName = getIntent().getStringExtra("roomName");
        pushUrl = getIntent().getStringExtra("livePushUrl");
        roomCover = getIntent().getStringExtra("roomCover");
        liveStatus = getIntent().getIntExtra("liveStatus", 0);
        pkTag = getIntent().getStringExtra("pkTag");
        liveRank = getIntent().getIntExtra("liveRank", 0);
        showWish = getIntent().getBooleanExtra("isShowIxlaVex", false);

        // The chat id, not roomId, is given to setRoomId.
        setRoomId(roomChatId + "");

        // View models come before bindStreamView and the permission check, which both use
        // streamViewModel. initViews has to come before bindStreamView because it creates
        // streamView.
        initViewModels();
        initViews();
        bindStreamView();
        // Starts the push at once when both permissions are already held; otherwise it starts the
        // request flow.
        checkPermissionsAndStart();
        observeViewModels();
        // A non-empty tag from the Intent triggers a PK info request. Its reply reaches
        // applyPkState through the observers registered just above, which is why this comes after
        // observeViewModels.
        if (!TextUtils.isEmpty(pkTag)) {
            pkAnchorViewModel.getPkInfo(UserManager.getInstance().getUserId(), pkTag);
        }

        // The beauty panel is added last, on top of the layout set by setContentView, and fills
        // the whole window.
        beautyPanel = new TiPanelLayout(this).init(TiSDKManager.getInstance());
        this.addContentView(beautyPanel, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onDestroy() {
        // The pusher is destroyed before the IM observers are removed and the group is left.
        if (streamViewModel != null) {
            streamViewModel.onPusherDestroy();
        }
        isActivityRunning = false;

        // Each observer registered with observeForever is removed here with the same room key.
        // LiveData keeps such observers until they are removed, so the callbacks would otherwise
        // keep referring to this destroyed activity.
        ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).giftCallback.removeObserver(giftObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).sysCloseCallback.removeObserver(closeRoomObserver);

        ImManagerImpl.getInstance().pkCallbacks.applyCallback.removeObserver(pkApplyObserver);
        ImManagerImpl.getInstance().pkCallbacks.cancelCallback.removeObserver(pkCancelObserver);
        ImManagerImpl.getInstance().pkCallbacks.startCallback.removeObserver(pkStartObserver);
        ImManagerImpl.getInstance().pkCallbacks.surrenderCallback.removeObserver(pkSurrenderObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).wishCallback.removeObserver(wishObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).familySolterenCallback.removeObserver(familySolterenObserver);

        // An active PK is finished on the server with the current tag before the IM group is
        // left.
        if (pkInProgress) {
            liveRoomPkViewModel.stopPlayback();
            pkAnchorViewModel.finishPk(pkTag);
        }
        // quitGroup is called with true after any PK finish request.
        imViewModel.quitGroup(true);

        if (backPressHandlers != null) {
            backPressHandlers.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The entry animation is paused here and resumed in onResume.
        if (enterGifLayout != null) {
            enterGifLayout.pauseMount();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Coming back from stop calls onPusherStart, and then onResume resumes the pusher.
        streamViewModel.onPusherStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // animationView is paused in onStop and resumed here.
        animationView.resume();
        // The pusher is resumed only when the helper exists and both the camera and audio
        // permissions are held.
        if ((permissionHelper != null) &&
                permissionHelper.isGranted("android.permission.CAMERA") &&
                permissionHelper.isGranted("android.permission.RECORD_AUDIO")) {
            streamViewModel.onPusherResume();
        }
        if (enterGifLayout != null) {
            enterGifLayout.resumeMount();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        animationView.pause();
    }


    /**
     * 显示pk邀请
     */
    private void showPkInvite(final String avatarUrl, final String targetId, final String targetName, final int duration) {
        // A new dialog replaces the stored reference on each invite.
        pkInviteDialog = new PkResponseDialog(this, avatarUrl, targetId, targetName);
        pkInviteDialog.setInviteeMode(true);
        pkInviteDialog.setCanceledOnTouchOutside(false);
        pkInviteDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back key, together with no cancel on outside touch, means the
                // invite closes only by answering it or by a PK cancel message.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        pkInviteDialog.setListener(new PkResponseDialog.ResponseListener() {
            @Override
            public void onConfirm(String targetId) {
                pkInviteDialog.dismiss();
                // agree=1 accepts the match and 0 refuses it. Both pass the duration from the invite.
                pkAnchorViewModel.respondPk(targetId, 1, duration);
            }

            @Override
            public void onRefuse(String targetId) {
                pkInviteDialog.dismiss();
                pkAnchorViewModel.respondPk(targetId, 0, duration);
            }
        });

        pkInviteDialog.show();
    }

    /**
     * @param showResult   是否显示结果
     */
    private void applyPkState(StreamPKStartModel pkStartModel, boolean showResult, int countdown) {
        // The own preview shrinks to the half-width PK window. endPk restores it with
        // setFullScreenLayout.
        streamViewModel.setSmallWindowLayout();
        // Replaces the room cover with the PK background; endPk loads the cover again.
        streamBgView.setImageResource(R.drawable.pl_libstream_pk_bg);
        // The opponent's stream URL and both profits are read once; the profits decide the outcome
        // below.
        String url = pkStartModel.getData().getAnother_pk_url();
        int own_profit = pkStartModel.getData().getOwn_profit();
        int another_profit = pkStartModel.getData().getAnother_profit();

        // Setup runs only when no PK is in progress. Later calls during the same PK, such as
        // status refreshes, only update the countdown, scores and result.
        if (!pkInProgress) {
            //初始化pkview
            pkVideoContainer.setVisibility(View.VISIBLE);
            // This is the first point where liveRoomPkViewModel becomes non-null.
            liveRoomPkViewModel = getLiveRoomPkViewModel(StreamActivity.this);
            pkPlayerView = new TXLivePlayerView(this);
            pkVideoContainer.addView(pkPlayerView);
            if (pkPlayerView != null) {
                liveRoomPkViewModel.setLiveView(pkPlayerView);
            }
            // onCreateLive is called before startPk with the opponent's URL.
            liveRoomPkViewModel.onCreateLive();
            liveRoomPkViewModel.startPk(url, true);
            liveRoomPkViewModel.setVideoPkModel(false);

            // The own avatar and nickname come from the current value of the user info LiveData.
            pkLiveLayout.startPk(own_profit, another_profit, UserManager.getInstance().getUserInfoLiveData().getValue().avatar,
                    UserManager.getInstance().getUserInfoLiveData().getValue().nickname, pkStartModel.getData().getAnother_anchor_avatar(), pkStartModel.getData().getAnother_anchor_nickname());
        }

        // Set after the setup, so the check above sees the state from before this call.
        pkInProgress = true;
        if (showResult) {
            // With showResult, equal profits are a draw: the countdown shows the communicating
            // state and a draw notice is sent. Unequal profits show the punishing state and a win
            // or loss notice with the own nickname; for example own 120 and other 80 gives the win
            // text.
            if (own_profit == another_profit) {
                pkLiveLayout.updateCountDown(showResult, countdown, PKCountDownLayout.stateCommunicating);

                //系统消息
                RoomSystemMessage message = new RoomSystemMessage("", "", getResources().getString(R.string.live_room_writing_pk_draw), "#fff497", "", "");
                ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).systemMessageCallback.dispatch(message);
            } else {
                pkLiveLayout.updateCountDown(showResult, countdown, PKCountDownLayout.statePunishing);

                String result;
                if (own_profit < another_profit) {
                    result = String.format(getResources().getString(R.string.live_room_writing_pk_failure), UserManager.getInstance().getUserInfoLiveData().getValue().nickname);
                } else {
                    result = String.format(getResources().getString(R.string.live_room_writing_pk_win), UserManager.getInstance().getUserInfoLiveData().getValue().nickname);
                }
                //系统消息
                RoomSystemMessage failure = new RoomSystemMessage("", "", result, "#fff497", "", "");
                ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).systemMessageCallback.dispatch(failure);
            }
            // The punish notice is sent after the outcome notice in both cases.
            RoomSystemMessage message = new RoomSystemMessage("", "", getResources().getString(R.string.live_room_writing_pk_punish), "#fff497", "", "");
            ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).systemMessageCallback.dispatch(message);
        } else {
            // Without a result, the countdown state is shown with the lefttime passed in.
            pkLiveLayout.updateCountDown(showResult, countdown, PKCountDownLayout.stateCountDown);
        }

        bottomLayout.setFinishPkVisible(true);

        // Popularity scores and top lists are updated on every call, whether or not a result is
        // shown.
        int ownPopularity = pkStartModel.getData().getOwn_popularity();
        int pairPopularity = pkStartModel.getData().getAnother_popularity();
        pkLiveLayout.updateScores(ownPopularity, pairPopularity);

        pkLiveLayout.updateTopRank(pkStartModel.getData().getOwn_top(), pkStartModel.getData().getAnother_top());

        // The result code is 0 when the own side wins, with its first top entry as the picture, 1
        // when the other side wins, with theirs, and 2 on a draw, with no picture. It maps to
        // left, right or draw. For example own profit 50 and other 70 give 1, position right and
        // the other side's first top entry.
        if (showResult) {
            int result;
            String pic = "";
            String nickname = "";
            if (pkStartModel.getData().getOwn_profit() > pkStartModel.getData().getAnother_profit()) {
                result = 0;
                if (pkStartModel.getData().getOwn_top().size()>0){
                    pic = pkStartModel.getData().getOwn_top().get(0).getAvatar();
                    nickname =pkStartModel.getData().getOwn_top().get(0).getNickname();
                }

            } else if (pkStartModel.getData().getOwn_profit() < pkStartModel.getData().getAnother_profit()) {
                result = 1;
                if (pkStartModel.getData().getAnother_top().size()>0){
                    pic = pkStartModel.getData().getAnother_top().get(0).getAvatar();
                    nickname =pkStartModel.getData().getAnother_top().get(0).getNickname();
                }
            } else {
                result = 2;
            }
            String position = "left";
            if (result == 0) {
                position = "left";
            } else if (result == 1) {
                position = "right";
            } else if (result == 2) {
                position = "draw";
            }
            pkLiveLayout.showResult(pic, position);

            //系统消息
            if (!TextUtils.isEmpty(nickname)) {
                String mvp = String.format(getResources().getString(R.string.live_room_writing_pk_mvp), nickname);
                RoomSystemMessage message = new RoomSystemMessage("", "", mvp, "#fff497", "", "");
                ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).systemMessageCallback.dispatch(message);
            }
        }
    }

    /**
     * Activity-scoped, so endPk, resultLive and onDestroy reach the same instance that
     * applyPkState set up.
     */
    private LiveRoomPKViewModel getLiveRoomPkViewModel(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(LiveRoomPKViewModel.class);
    }


    /**
     * 家族聚星倒计时
     */
    private void scheduleCountdown(long delay) {
        // A new task is created on each call and stored in countdownTask, replacing the reference
        // to any earlier one.
        countdownTask = new TimerTask() {

            @Override
            public void run() {

                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };

        // Multiplying by 1000 turns the seconds from the message into the milliseconds that
        // Timer.schedule expects.
        countdownTimer.schedule(countdownTask, delay * 1000);
    }


}
