/*
 * Runs a party waiting room. On create it reads the launch extras and builds the header, a
 * four-column grid of waiting users, a head-frame purchase panel and a balance label, then asks
 * PartyRoomViewModel to join the party by live id. The join result fills in the anchor data, the
 * audience grid, the purchase panel and the balances, and starts background music that loops from
 * a random track. IM room callbacks are registered with observeForever and removed in onDestroy;
 * they add users to onlineUsers, drop them, or close the room. A password typed into the command
 * popup is verified, and on success the user leaves the party for a stream room or a live room.
 */
package com.sellavo.libstream.party.view.activity;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import app.stream.dialog.LiveRoomPayDialog;
import app.stream.dialog.UserCardDialog;
import app.live.dialog.LiveRoomMoreDialog;
import app.party.dialog.PartyInvitationDialog;
import app.party.dialog.PartyRuleDialog;
import app.live.util.ViewModelUtils;
import app.screen.util.ScreenUtils;
import app.screen.util.DensityUtils;
import app.screen.util.ToastUtils;
import app.center.dialog.BuyEquipmentResultDialog;
import app.dialog.ConfirmDialog;
import app.user.UserManager;
import app.log.LogUtil;
import app.router.RouterNavigator;
import app.im.ImManagerImpl;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.login.UserInfo;
import com.sellavo.libbiz.model.equipment.BuyEquipmentModel;
import com.sellavo.libbiz.model.im.RoomCloseMessage;
import com.sellavo.libbiz.model.im.RoomEnter;
import com.sellavo.libbiz.model.liveroom.JoinLiveRoomModel;
import com.sellavo.libbiz.model.liveroom.PasswordVerifyModel;
import com.sellavo.libbiz.model.party.JoinPartyModel;
import com.sellavo.libbiz.model.stream.LiveRoomOnlineInfo;
import com.sellavo.libstream.R;
import com.sellavo.libstream.base.BaseControllerViewModel;
import com.sellavo.libstream.base.BaseLiveActivity;
import com.sellavo.libstream.base.IMViewModel;
import com.sellavo.libstream.liveclose.view.LiveRoomCloseActivity;
import com.sellavo.libstream.party.view.adapter.PartyUserAdapter;
import com.sellavo.libstream.party.view.layout.PartyRoomTopLayout;
import com.sellavo.libstream.party.viewmodel.PartyRoomControllerViewModel;
import com.sellavo.libstream.party.viewmodel.PartyRoomViewModel;
import com.sellavo.libuikit.layout.HeadFrameLayout;
import com.sellavo.libuikit.utils.DLGridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Registered under this router path so other modules can start the screen by path rather than by
 * class.
 */
@Route(path = "/dl_libstream/party")
public class PartyActivity extends BaseLiveActivity {
    public Context context;

    public IMViewModel imViewModel;
    public BaseControllerViewModel controllerViewModel;
    public PartyRoomViewModel partyRoomViewModel;
    /**
     * Set only by a join result with errCode 0. enterRoom reads the live owner id and live id from
     * it, so it is expected to be filled before a password verification succeeds.
     */
    public JoinPartyModel joinPartyModel; //加入参数返回体

    //顶部
    public PartyRoomTopLayout topLayout;
    public TextView commandView;

    //用户列表
    public RecyclerView userRecyclerView;
    public PartyUserAdapter userAdapter;
    /**
     * The grid always shows exactly this many cells, because limitUserList cuts or pads every list
     * to this size; with four columns that is three rows.
     */
    public int maxDisplayedUsers = 12;

    //头像框购买
    public RelativeLayout headFrameBuyLayout;
    public HeadFrameLayout waitingUserHeadFrame;
    public TextView headFramePriceText, headFrameTimeText;
    public UserCardDialog.UserCardPresenter userCardDialog;

    //钱
    public TextView moneyText;

    public String redPacketId = ""; //红包id
    /**
     * Taken from mine.is_admin == 1 in the join result, pushed to the top layout, and passed to
     * every user card this screen opens.
     */
    public boolean isAdmin = false;; //管理员显示
    public String liveQuestion = ""; //口令标题
    /**
     * Becomes true once join data is applied; onDestroy uses it together with passwordVerified to
     * decide whether to quit the IM group.
     */
    public boolean joined = false; //是否在群里
    /**
     * Filled from launch extras in onCreate and forwarded unchanged to the live room when a user
     * who is not the live owner passes verification; password is overwritten by whatever the
     * command popup submits.
     */
    public String livePullUrl = "", liveCoverUrl = "", password = "";
    /**
     * liveId is the party id used for join, verify, buy and dismiss calls; roomChatId only seeds
     * the room id until the join result replaces it.
     */
    public int liveId = 0, roomChatId = 0; // 只是放在这里接收传参数值
    /**
     * Set after a verify result of 1, so onDestroy does not quit the IM group when the user is
     * moving on to the verified room.
     */
    public boolean passwordVerified = false; //入会密码是否验证

    //主播
    public String anchorUserId = "0", anchorAvatar = "", anchorNickname;
    public boolean isFollowed = false;//是否关注房间

    /**
     * Full list of known users, with the newest arrivals at index 0; the grid only ever gets a
     * limited copy. The same instance is handed to controllerViewModel.onlineUsers.
     */
    public ArrayList<LiveRoomOnlineInfo> onlineUsers = new ArrayList<>(); //在线用户信息
    public MediaPlayer mediaPlayer;

    /**
     * Starts as an empty bean and is replaced only when the join result carries at least one
     * price, so the buy button checks the price list before using it.
     */
    public JoinPartyModel.DataBean.PropsBean headFrameProps = new JoinPartyModel.DataBean.PropsBean();
    /**
     * Position of the current track in musicList; it wraps back to 0 after the last track.
     */
    public int musicIndex = 0;
    public List<String> musicList = new ArrayList<>();
    /**
     * Counts track loads that failed in a row. It is reset whenever a source is set and prepared,
     * and playback stops once it reaches the track count.
     */
    private int musicFailCount = 0;

    /**
     * Picks mount wording rather than head-frame wording for the buy confirmation title, and is
     * passed on to the result dialog.
     */
    public boolean isMountPurchase = false;

    /**
     * Handles IM join events. It ignores the current user and any uid already listed; otherwise it
     * inserts the newcomer at the front and refreshes the grid.
     */
    public Observer<RoomEnter> enterObserver = new Observer<RoomEnter>() {
        @Override
        public void onChanged(@Nullable RoomEnter roomEnter) {
            if (roomEnter != null) {
                // The current user id is held as a string and is parsed to compare with the
                // numeric sender id, while listed users are matched by their uid strings.
                if (roomEnter.from.userid == Integer.parseInt(UserManager.getInstance().getUserId())) {
                    //排除自己的状况
                    return;
                }
                for (LiveRoomOnlineInfo temp : onlineUsers) {
                    if (temp.getUid().equals("" + roomEnter.from.userid)) {
                        return;
                    }
                }
                LiveRoomOnlineInfo info = new LiveRoomOnlineInfo();
                info.setUid("" + roomEnter.from.userid);
                info.setAvatar(roomEnter.from.avatar);
                info.setAvatar_frame(roomEnter.from.avatar_frame);
                info.setGender(0);
                info.setLevel(roomEnter.from.level);
                info.setNick(roomEnter.from.nickname);
                info.setScore(0);
                // With 12 users already shown, a 13th arrival takes index 0 and the user
                // previously in cell 12 drops out of view, but stays in onlineUsers.
                onlineUsers.add(0, info); //加在最前面
                userAdapter.setNewData(PartyActivity.this.limitUserList(onlineUsers));
            }
        }
    };

    /**
     * Handles IM leave events. If the current user is the one leaving, the screen closes;
     * otherwise the first entry with a matching uid is removed and the grid redrawn. An unknown
     * uid changes nothing.
     */
    public Observer<RoomEnter> exitObserver = new Observer<RoomEnter>() {
        @Override
        public void onChanged(@Nullable RoomEnter roomEnter) {
            if (roomEnter != null) {
                if (roomEnter.from.userid == Integer.parseInt(UserManager.getInstance().getUserId())) {
                    //删除自己的情况
                    finish();
                    return;
                }
                for (int i = 0; i < onlineUsers.size(); i++) {
                    if (onlineUsers.get(i).getUid().equals("" + roomEnter.from.userid)) {
                        onlineUsers.remove(i);
                        userAdapter.setNewData(PartyActivity.this.limitUserList(onlineUsers));
                        return;
                    }
                }
            }
        }
    };

    /**
     * When the room ends, opens the close screen with the audience count and the anchor's id,
     * avatar, name and follow state, then finishes this screen.
     */
    public Observer<RoomCloseMessage> closeObserver = new Observer<RoomCloseMessage>() {
        @Override
        public void onChanged(@Nullable RoomCloseMessage roomCloseMessage) {
            Intent i = new Intent(PartyActivity.this, LiveRoomCloseActivity.class);
            i.putExtra("personalNum", roomCloseMessage.getExtra().getAudience_num());
            i.putExtra("anchorIcon", anchorAvatar);
            i.putExtra("anchorName", anchorNickname);
            i.putExtra("anchorId", anchorUserId + "");
            i.putExtra("isFollowed", isFollowed);
            PartyActivity.this.startActivity(i);
            PartyActivity.this.finish();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        setContentView(R.layout.pl_libstream_activity_party);
        // Keeps the display on for as long as this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        livePullUrl = getIntent().getStringExtra("livePullUrl");
        liveCoverUrl = getIntent().getStringExtra("liveCoverUrl");
        password = getIntent().getStringExtra("password");
        liveId = getIntent().getIntExtra("liveid", 0);
        roomChatId = getIntent().getIntExtra("roomChatId", 0);
        redPacketId = getIntent().getStringExtra("redPacketId");
        // Uses the chat id from the launch extras as the room id until applyJoinData replaces it
        // with the joined live chat id.
        setRoomId("" + roomChatId);

        initViews();
        initViewModels();

        partyRoomViewModel.joinParty("" + liveId);
    }

    @Override
    public void onDestroy() {
        if (!passwordVerified && joined) {
            imViewModel.quitGroup(false);
        }
        ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).partyJoinCallback.removeObserver(enterObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).partyLeaveCallback.removeObserver(exitObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).roomEndCallback.removeObserver(closeObserver);
        // The player exists only if the join returned music; stop and release free its resources.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    private void initViews() {
        topLayout = findViewById(R.id.party_room_top_layout);
        commandView = findViewById(R.id.tv_party_command);
        commandView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows liveQuestion as the popup title; it stays empty until a join result sets
                // it.
                showCommandPopup(v, liveQuestion);
            }
        });

        findViewById(R.id.iv_party_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PartyRuleDialog(PartyActivity.this).show();
            }
        });

        userRecyclerView = findViewById(R.id.rv_party_user);
        // With no users yet, the adapter starts with 12 blank padding entries.
        userAdapter = new PartyUserAdapter(R.layout.pl_libstream_adapter_item_party_waiting_user, limitUserList(onlineUsers));
        userRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        // The spacing is given as 6dp and converted to pixels for this device; the column count
        // matches the four-column layout manager.
        userRecyclerView.addItemDecoration(new DLGridSpacingItemDecoration(4, DensityUtils.dp2px(context, 6.0F), true, userAdapter));
        userRecyclerView.setAdapter(userAdapter);
        userAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Padding cells from limitUserList are plain new entries without a uid, so taps on
                // them are ignored.
                if (TextUtils.isEmpty(((LiveRoomOnlineInfo) baseQuickAdapter.getData().get(i)).getUid())) {
                    return;
                }
                // The presenter is created on the first tap and reused for later cards.
                if(userCardDialog == null){
                    userCardDialog = new UserCardDialog.UserCardPresenter(PartyActivity.this);
                }
                String uid = ((LiveRoomOnlineInfo) baseQuickAdapter.getData().get(i)).getUid();
                userCardDialog
                        .create(uid,imViewModel.getRoomId(),isAdmin,false,true)
                        .show();
            }
        });

        //头像框
        headFrameBuyLayout = findViewById(R.id.rl_party_head_frame_buy);
        waitingUserHeadFrame = findViewById(R.id.ll_head_frame_party_waiting_user);
        headFramePriceText = findViewById(R.id.tv_head_frame_buy_price);
        headFrameTimeText = findViewById(R.id.tv_head_frame_buy_time);
        TextView buyHeadFrameButton = findViewById(R.id.tv_party_buy_head_frame);
        buyHeadFrameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first price tier is offered, as in the price and time labels.
                if (headFrameProps != null) {
                    if (headFrameProps.getPrice().size() > 0)
                        showBuyDialog(headFrameProps.getName(), headFrameProps.getPrice().get(0).getCoin());
                }
            }
        });

        //充值
        View rechargeLayout = findViewById(R.id.ll_party_recharge);
        rechargeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new LiveRoomPayDialog(context).show();
            }
        });
        moneyText = findViewById(R.id.tv_party_show_money);
        // The label reads coin, a plus sign, then point and the point unit; for example 120 coins
        // and 30 points give "120+30" and the unit text. It expects the user info LiveData to
        // already hold a value.
        moneyText.setText(UserManager.getInstance().getUserInfoLiveData().getValue().coin + "+" + UserManager.getInstance().getUserInfoLiveData().getValue().point + getResources().getString(R.string.point));

        //更多
        View moreImageView = findViewById(R.id.iv_party_more);
        moreImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveRoomMoreDialog dialog = new LiveRoomMoreDialog.Builder(PartyActivity.this, "0").createDialog();
                dialog.show();
            }
        });

        //结束退出
        View closeImageView = findViewById(R.id.iv_party_close);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only finishes; group quitting, observer removal and player release happen in
                // onDestroy.
                finish();
            }
        });

    }

    private void initViewModels() {
        imViewModel = ViewModelUtils.getViewModel(this, IMViewModel.class);
        // The controller is obtained as the party-specific view model but is held through the base
        // type.
        controllerViewModel = ViewModelUtils.getViewModel(this, PartyRoomControllerViewModel.class);
        partyRoomViewModel = ViewModelUtils.getViewModel(this, PartyRoomViewModel.class);
        partyRoomViewModel.joinPartyResult.observe(this, new Observer<JoinPartyModel>() {
            @Override
            public void onChanged(JoinPartyModel joinMeetingModel) {
                // A failed join shows the server message, or a generic failure text when that
                // message is empty, and closes the screen, since the room cannot be shown without
                // join data.
                if (joinMeetingModel.errCode == 0) {
                    joinPartyModel = joinMeetingModel;
                    applyJoinData(joinMeetingModel);
                } else {
                    ToastUtils.show(PartyActivity.this, TextUtils.isEmpty(joinMeetingModel.errMsg) ? getString(R.string.failure) : joinMeetingModel.errMsg);
                    finish();
                }
            }
        });
        partyRoomViewModel.buyEquipmentCallback.observe(this, new Observer<BuyEquipmentModel>() {
            @Override
            public void onChanged(BuyEquipmentModel buyEquipmentModel) {
                // On success the cached balances are overwritten with the values the purchase
                // returned, the label is redrawn, and a success dialog points to the pack.
                if (buyEquipmentModel.errCode == 0) {
                    UserManager.getInstance().getUserInfoLiveData().getValue().coin = buyEquipmentModel.getData().getCoin();
                    UserManager.getInstance().getUserInfoLiveData().getValue().point = buyEquipmentModel.getData().getPoint();
                    moneyText.setText(UserManager.getInstance().getUserInfoLiveData().getValue().coin + "+" + UserManager.getInstance().getUserInfoLiveData().getValue().point + getResources().getString(R.string.point));
                    showPurchaseDialog(getString(R.string.buy_success), getString(R.string.equipment_to_pack), true);
                } else {
                    showPurchaseDialog(getString(R.string.buy_failure), buyEquipmentModel.errMsg, false);
                }


            }
        });
        // The callbacks are looked up by the current room id. Because observeForever keeps them
        // alive past this activity's lifecycle, onDestroy removes the same three observers.
        ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).partyJoinCallback.observeForever(enterObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).partyLeaveCallback.observeForever(exitObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).roomEndCallback.observeForever(closeObserver);

        partyRoomViewModel.followResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Only a true result changes the flag; a false result leaves an earlier follow in
                // place.
                if (aBoolean) {
                    isFollowed = true;
                }
            }
        });
        partyRoomViewModel.passwordVerifyResult.observe(this, new Observer<PasswordVerifyModel>() {
            @Override
            public void onChanged(PasswordVerifyModel passwordVerifyModel) {
                if (passwordVerifyModel.errCode == 0) {
                    // A verify value of 1 means the password was accepted. enterRoom may call
                    // finish, but onDestroy runs later, so passwordVerified is already true when
                    // it checks the flag.
                    if (passwordVerifyModel.getData().getVerify() == 1) {
                        enterRoom();
                        passwordVerified = true;
                    } else {
                        ToastUtils.show(PartyActivity.this, getString(R.string.password_error));
                    }
                } else {
                    ToastUtils.show(PartyActivity.this, passwordVerifyModel.errMsg + "");
                }
            }
        });
        partyRoomViewModel.joinLiveRoomResult.observe(this, new Observer<JoinLiveRoomModel>() {
            @Override
            public void onChanged(JoinLiveRoomModel joinLiveRoomModel) {
                if (joinLiveRoomModel.errCode == 0) {
                    JoinLiveRoomModel.DataBean.LiveBean liveBean = joinLiveRoomModel.getData().getLive();
                    int liveStatus = liveBean.getLive_status();
                    // Status 1 means the live room is on air and the user is routed to the stream
                    // room. Any other status reports the room as closed. In both cases the party
                    // is dismissed and the screen closes; an error code only shows a toast and
                    // keeps the screen open.
                    switch (liveStatus) {
                        case 1:
                            // This local liveId is the live room's id and hides the field, so
                            // PartyActivity.this.liveId is used below to dismiss the party itself.
                            int liveId = liveBean.getLiveid();
                            int onlineNum = liveBean.getLive_audience_now_num();
                            // The last argument is true only when the join returned at least one
                            // wish gift.
                            RouterNavigator.openStreamRoom(liveId, liveBean.getLive_chatid(), liveBean.getLive_name(), liveBean.getLive_push_url(), liveBean.getLive_cover(), liveStatus, onlineNum, liveBean.getLive_guardian_num(), liveBean.getPk_tag(), liveBean.getLive_rank(), joinLiveRoomModel.getData().getWish_gift().size() > 0);
                            partyRoomViewModel.dismissParty(PartyActivity.this.liveId + "");
                            finish();
                            break;
                        default:
                            ToastUtils.show(PartyActivity.this, R.string.live_room_close_title);
                            partyRoomViewModel.dismissParty(PartyActivity.this.liveId + "");
                            finish();
                            break;
                    }
                } else {
                    ToastUtils.show(PartyActivity.this, TextUtils.isEmpty(joinLiveRoomModel.errMsg) ? getResources().getString(R.string.failure) : joinLiveRoomModel.errMsg);
                }
            }
        });
    }

    private void enterRoom() {
        // Compares the live owner's id string with the current user's id. The owner goes through
        // joinLiveRoom, whose result observer does the routing; any other user goes straight to
        // the live room.
        if (joinPartyModel.getData().getLive().getLive_userid().equals(UserManager.getInstance().getUserId())) {
            // The live id arrives as a string in the join data and is parsed here; the password is
            // the one most recently submitted in the popup.
            partyRoomViewModel.joinLiveRoom(Integer.parseInt(joinPartyModel.getData().getLive().getLiveid()), password);
        } else {
            // Passes the launch extras, the submitted password and the red packet id on to the
            // live room, then dismisses the party and closes the screen.
            RouterNavigator.openLiveRoomWithRedPacket(livePullUrl, liveCoverUrl, password, liveId, roomChatId, redPacketId);
            partyRoomViewModel.dismissParty(liveId + "");
            finish();
        }
    }

    private void showInvitationDialog() {
        PartyInvitationDialog invitationDialog = new PartyInvitationDialog(context, "", "", "陈大文");
        invitationDialog.setListener(new PartyInvitationDialog.InviteListener() {
            @Override
            public void onAccept(String s) {
            }

            @Override
            public void onReject(String s) {
            }
        });
        invitationDialog.show();
    }

    /**
     * 金币不足时提示充值
     */
    private void showCoinNotEnoughDialog() {
        new ConfirmDialog(this, getString(R.string.reminder_tips_title), getString(R.string.coin_not_enough_to_buy), getString(R.string.cancel), getString(R.string.center_account_charge), new ConfirmDialog.ButtonListener() {
            @Override
            public void onLeftClick(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void onRightClick(DialogInterface dialog) {
                dialog.dismiss();
                new LiveRoomPayDialog(context).show();
            }
        }).show();
    }

    @Override
    public void onStart() {
        // Light status-bar text, set before the base class onStart applies it.
        setDarkStatusBar(false);
        super.onStart();
    }

    /**
     * 显示输入口令弹框
     *
     * @param title title
     */
    private void showCommandPopup(View parent, String title) {
        // The popup's confirm button submits the trimmed input as the password, and a text watcher
        // enables that button only while the trimmed text is non-empty.
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.pl_libstream_dialog_command, null);
        TextView titleView = view.findViewById(R.id.tv_command_title);
        titleView.setText(title);
        EditText editText = view.findViewById(R.id.et_input_command);
        TextView confirm = view.findViewById(R.id.tv_input_command_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input is ignored. Otherwise the trimmed text is kept as
                // password before verification, so enterRoom forwards the same value.
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    password = editText.getText().toString().trim();
                    partyRoomViewModel.verifyPassword(liveId, editText.getText().toString().trim());
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimming means whitespace alone keeps the button disabled and shows the
                // transparent background.
                if (editText.getText().toString().trim().length() >= 1) {
                    confirm.setEnabled(true);
                    confirm.setBackgroundResource(R.drawable.pl_libstream_bg_command_confirm);
                } else {
                    confirm.setEnabled(false);
                    confirm.setBackgroundResource(R.drawable.pl_libstream_bg_command_button_transparent);
                }
            }
        });

        // The popup is 252dp wide and sized to its content. It is made focusable before showing so
        // the EditText can take keyboard input, and touches outside it may dismiss it.
        PopupWindow popupWindow = new PopupWindow(view, ScreenUtils.dp2px(context, 252), ActionBar.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_command_dialog_bg));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // The negative x offset moves the popup 175dp to the left of the anchor's left edge.
        popupWindow.showAsDropDown(parent, 0 - ScreenUtils.dp2px(context, 175), 0);
    }

    /**
     * 开始播放音乐
     *
     * @param uri uri
     */
    private void playMusic(String uri) {
        LogUtil.logDefault("音乐地址：" + uri);
        // A single player is created lazily and reused for every track; callers reset it before
        // passing a new source, because setDataSource needs the idle state.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            mediaPlayer.setDataSource(uri);
            // Preparation is asynchronous, so start happens in onPrepared rather than here.
            mediaPlayer.prepareAsync();
            musicFailCount = 0;
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mp != null) {
                        // reset returns the player to idle before the next source is set. With 3
                        // tracks at index 2, the index wraps to 0.
                        mediaPlayer.reset();
                        if (musicIndex < musicList.size() - 1) {
                            musicIndex++;
                        } else {
                            musicIndex = 0;
                        }
                        playMusic(musicList.get(musicIndex));
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    // Returning false makes MediaPlayer call the completion listener after a
                    // playback error, so an error also moves on to the next track.
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // A track that fails to load is skipped, and playback moves to the next one in the
            // same wrapping order, until every track has failed in a row.
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                // With 3 tracks that all fail, the first and second failures advance to the next
                // track; the third reaches the track count, clears the counter and stops trying.
                if (++musicFailCount >= musicList.size()) {
                    musicFailCount = 0;
                    return;
                }
                if (musicIndex < musicList.size() - 1) {
                    musicIndex++;
                } else {
                    musicIndex = 0;
                }
                playMusic(musicList.get(musicIndex));
            }
        }
    }

    /**
     * Returns a new list of exactly maxDisplayedUsers entries. For example, 5 users give those 5
     * plus 7 blank entries, and 15 users give the first 12. subList is taken from the copy, so
     * onlineUsers itself is never cut.
     */
    private List<LiveRoomOnlineInfo> limitUserList(List<LiveRoomOnlineInfo> onlineInfoList) {
        List<LiveRoomOnlineInfo> temps = new ArrayList<>();
        temps.addAll(onlineInfoList);
        if (temps.size() > maxDisplayedUsers) {
            temps = temps.subList(0, maxDisplayedUsers);
        } else if (temps.size() < maxDisplayedUsers) {
            for (int i = temps.size(); i < maxDisplayedUsers; i++) {
                temps.add(new LiveRoomOnlineInfo());
            }
        }
        return temps;
    }

    /**
     * 显示购买弹框
     */
    private void showBuyDialog(String propsName, int coin) {
        // The title depends on isMountPurchase; the message fills in the prop name and coin price.
        // Confirming buys headFrameProps with its first price tier's tag, the party id and the
        // prop type.
        Dialog confirmDialog = new ConfirmDialog(this, isMountPurchase ? getString(R.string.confirm_buy_mount) : getString(R.string.confirm_buy_head_frame), String.format(getString(R.string.buy_mount_msg), propsName, coin), getString(R.string.think_again), getString(R.string.buy), new ConfirmDialog.ButtonListener() {
            @Override
            public void onLeftClick(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void onRightClick(DialogInterface dialog) {
                dialog.dismiss();
                partyRoomViewModel.buyEquipment(headFrameProps.getPropsid(), headFrameProps.getPrice().get(0).getTag(), liveId + "", headFrameProps.getType() + "");
            }
        });
        confirmDialog.show();
    }

    /**
     * 显示购买结果弹框
     */
    private void showPurchaseDialog(String title, String content, boolean success) {
        // Shows the head-frame animation together with the title, content and success flag from
        // the purchase result.
        BuyEquipmentResultDialog buyEquipmentResultDialog = new BuyEquipmentResultDialog(this, title, content, headFrameProps.getAnimation(), success, isMountPurchase);
        buyEquipmentResultDialog.show();
    }

    /**
     * 申请加入后
     */
    private void applyJoinData(JoinPartyModel joinPartyModel) {
        //初始化唱歌表
        if (joinPartyModel.getData().getMusic().size() > 0) {
            // The start track is random: for 4 tracks nextInt yields 0 to 3, and playback then
            // continues in list order, wrapping around.
            musicList = joinPartyModel.getData().getMusic();
            musicIndex = new Random().nextInt(musicList.size());
            playMusic(musicList.get(musicIndex));
        }

        // Replaces the room id from the launch extras with the chat id of the joined live room.
        setRoomId(joinPartyModel.getData().getLive().getLive_chatid() + "");
        anchorUserId = joinPartyModel.getData().getLive().getLive_userid();
        anchorAvatar = joinPartyModel.getData().getLive().getLive_user_avatar();
        anchorNickname = joinPartyModel.getData().getLive().getLive_user_nickname();
        // Any non-zero attention value counts as followed; the close screen receives this flag.
        isFollowed = (joinPartyModel.getData().getLive().getLive_has_attention() != 0);
        // joined is set before the rejoin request so onDestroy knows the group may need quitting.
        joined = true;
        imViewModel.rejoinGroupLater();

        liveQuestion = joinPartyModel.getData().getLive().getLive_question();
        List<JoinPartyModel.DataBean.AudienceListBean> audiences = joinPartyModel.getData().getAudience_list();
        for (int i = 0; i < audiences.size(); i++) {
            JoinPartyModel.DataBean.AudienceListBean audience = audiences.get(i);
            LiveRoomOnlineInfo info = new LiveRoomOnlineInfo();
            info.setAvatar_frame(audience.getAvatar_frame());
            info.setAvatar(audience.getAvatar());
            info.setUid(audience.getUserid());
            info.setNick(audience.getNickname());
            // Scores run downward in list order: with 3 audiences they are 2, 1 and 0.
            info.setScore(audiences.size() - 1 - i);
            info.setGender(0);
            info.setLevel(audience.getLevel());
            // Audiences are appended, so any users the join observer has already inserted at the
            // front stay ahead of them.
            onlineUsers.add(info);
        }
        controllerViewModel.onlineUsers.setValue(onlineUsers);
        isAdmin = joinPartyModel.getData().getMine().getIs_admin() == 1;
        // The top layout is refreshed here because admin rights are only known once the join
        // result arrives.
        topLayout.setLiveRoomAdmin(isAdmin); //刷新管理员显示权限
        userAdapter.setNewData(limitUserList(onlineUsers));

        //初始化头像框
        if (joinPartyModel.getData().getProps().getPrice().size() > 0) {
            headFrameProps = joinPartyModel.getData().getProps();
            headFramePriceText.setText(joinPartyModel.getData().getProps().getPrice().get(0).getCoin() + getResources().getString(R.string.coin));
            headFrameTimeText.setText(joinPartyModel.getData().getProps().getPrice().get(0).getExpire_days() * 24 + getResources().getString(R.string.hour));
            waitingUserHeadFrame.showFrame(55, 55, UserManager.getInstance().getUserInfoLiveData().getValue().avatar, joinPartyModel.getData().getProps().getAnimation(), R.drawable.ic_default_icon);
        } else {
            // With no price there is nothing to buy, so the whole purchase panel is hidden.
            headFrameBuyLayout.setVisibility(View.GONE);
        }

        //钱
        UserManager.getInstance().getUserInfoLiveData().getValue().coin = joinPartyModel.getData().getMine().getCoin();
        UserManager.getInstance().getUserInfoLiveData().getValue().point = joinPartyModel.getData().getMine().getPoint();
        moneyText.setText(UserManager.getInstance().getUserInfoLiveData().getValue().coin + "+" + UserManager.getInstance().getUserInfoLiveData().getValue().point + getResources().getString(R.string.point));
    }
}
