/*
 * Shows the top strip of the audience live room: anchor avatar and name, follow button, online
 * count, hour-rank label and guard count. Taps open user, audience, rank or guard dialogs, or send
 * a follow request. The constructor inflates the layout and then binds to two view models fetched
 * with the hosting activity. Each liveBean emission refills the fields and views and moves the
 * join and leave observers to the new chat room's callbacks, where each event changes the audience
 * count by one. A follow-event observer is added on attach, and the join, leave and follow
 * observers are all removed on detach.
 */
package com.sellavo.libstream.liveroom.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.core.stream.dialog.GuardDialog;
import app.stream.dialog.LiveRoomAudienceDialog;
import app.stream.dialog.LiveRoomTopRankDialog;
import app.stream.dialog.UserCardDialog;
import app.live.util.ViewModelUtils;
import app.user.UserManager;
import app.im.ImManagerImpl;
import app.core.account.event.EventBus;

import com.sellavo.libbiz.model.follow.event.FollowEvent;
import com.sellavo.libbiz.model.im.RoomEnter;
import com.sellavo.libbiz.model.liveroom.JoinLiveRoomModel;
import com.sellavo.libstream.R;
import com.sellavo.libstream.base.BaseControllerViewModel;
import com.sellavo.libstream.layout.LiveRoomOnlineListView;
import com.sellavo.libstream.layout.LockableScrollView;
import com.sellavo.libstream.liveroom.viewmodel.LiveRoomControllerViewModel;
import com.sellavo.libstream.liveroom.viewmodel.LiveRoomViewModel;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 直播间顶部视图
 */
public class LiveRoomTopLayout extends LockableScrollView implements View.OnClickListener {

    public View rootLayout;
    //主播头像
    public RoundedImageView anchorIcon;
    //主播名字
    public TextView anchorName;
    //关注按钮
    public TextView followButton;
    //在线观众列表
    public LiveRoomOnlineListView onlineListView;
    //观众数量
    public TextView onlineNumText;
    //小时榜
    public LinearLayout hourRankLayout;
    //小时榜名次
    public TextView hourRankText;
    //守护
    public LinearLayout guardLayout;
    //守护图标
    public ImageView guardIcon;
    //守护人数
    public TextView guardNumText;
    public LinearLayout speedLayout;
    public TextView speedText;
    //用户
    public UserCardDialog.UserCardPresenter anchorDialog;
    //是否为直播间管理员
    public boolean isAdmin = false;
    //主播id
    public String anchorId = "";
    //直播间id
    public String roomId = "", chatRoomId = "";
    //主播昵称
    public String anchorNickname = "";
    //主播头像
    public String anchorAvatar = "";
    //守护人数
    public int guardianNum = 0;
    //小时榜名次
    public int rank = 0;
    //观众数量
    public int audienceNum = 0;

    public BaseControllerViewModel controllerViewModel;
    public LiveRoomViewModel liveRoomViewModel;

    //关注主播事件
    private Observer<FollowEvent> followObserver;

    //进入直播间
    public Observer<RoomEnter> enterObserver = new Observer<RoomEnter>() {
        @Override
        public void onChanged(@Nullable RoomEnter value) {
            if (value == null) {
                return;
            }
            //自己不能加自己
            if (value.from.userid == Integer.parseInt(UserManager.getInstance().getUserId())) {
                return;
            }
            // The count starts from the server number set in the liveBean observer and is then
            // kept locally; for example, 10 followed by two joins shows 12.
            audienceNum++;
            onlineNumText.setText(audienceNum + "");
        }
    };
    //退出直播间
    public Observer<RoomEnter> leaveObserver = new Observer<RoomEnter>() {
        @Override
        public void onChanged(@Nullable RoomEnter value) {
            // The count never goes below zero. As in the enter observer, the current user's own
            // leave is not counted, as its entry was not.
            if (value != null && value.from.userid == Integer.parseInt(UserManager.getInstance().getUserId())) {
                return;
            }
            if (audienceNum <= 0) {
                return;
            }
            // A null value also reaches this line, because the null check above only guards the
            // self check, so it lowers the count like any other leave.
            audienceNum--;
            onlineNumText.setText(audienceNum + "");
        }
    };

    public LiveRoomTopLayout(Context context) {
        this(context, null);
    }

    public LiveRoomTopLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews must run first, because the view-model observers write to the child views it looks
     * up.
     */
    public LiveRoomTopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        initViewModels(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // followObserver is built during construction, so it is set by the time the view is
        // attached; observeForever has no lifecycle, so only the removal in onDetachedFromWindow
        // stops it.
        EventBus.getInstance().with("follow_anchor", FollowEvent.class).observeForever(followObserver);
    }

    @Override
    public void onClick(View view) {
        // Ids not matched below, such as the anchor name or the rank text, fall through and do
        // nothing.
        int i = view.getId();
        if (i == R.id.iv_room_anchor_icon) {
            // The presenter is created once and reused, but create is called on every click so it
            // always uses the current anchorId.
            if (anchorDialog == null) {
                anchorDialog = new UserCardDialog.UserCardPresenter(getContext());
            }
            anchorDialog.create(anchorId, "", false, false, false).show();

        } else if (i == R.id.tv_live_room_top_follow) {
            // Only the request is sent here; the button is hidden later by the followResult
            // observer in initViewModels when the result is true.
            liveRoomViewModel.followAnchor(anchorId);

        } else if (i == R.id.tv_live_room_top_online_num) {
            //显示当前直播间所有成员
            LiveRoomAudienceDialog audienceDialog = new LiveRoomAudienceDialog(getContext(), roomId, false, isAdmin);
            audienceDialog.show();

        } else if (i == R.id.ll_live_room_hour_rank) {
            //小时榜
            new LiveRoomTopRankDialog(getContext()).show();

        } else if (i == R.id.ll_live_room_top_guard) {
            //守护
            new GuardDialog(getContext(), false, anchorId, anchorNickname, anchorAvatar, guardianNum).show();

        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 退出房间消息解绑定
        ImManagerImpl.getInstance().getOrCreateRoomCallback(chatRoomId).audienceJoinCallback.removeObserver(enterObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(chatRoomId).userLeaveCallback.removeObserver(leaveObserver);
        EventBus.getInstance().with("follow_anchor", FollowEvent.class).removeObserver(followObserver);
    }

    /**
     * This writes the same flag as the adminState observer, so whichever runs last decides the
     * value used by the audience dialog and the online list.
     */
    public void setLiveRoomAdmin(boolean admin) {
        isAdmin = admin;
        onlineListView.setIsAdmin(admin);
    }

    private void initViewModels(Context context) {
        // The cast throws ClassCastException unless the view is inflated with a FragmentActivity
        // context.
        FragmentActivity activity = (FragmentActivity) context;
        controllerViewModel = ViewModelUtils.getViewModel(activity, LiveRoomControllerViewModel.class);
        liveRoomViewModel = ViewModelUtils.getViewModel(activity, LiveRoomViewModel.class);

        controllerViewModel.liveBean.observe(activity, new Observer<JoinLiveRoomModel.DataBean.LiveBean>() {
            @Override
            public void onChanged(JoinLiveRoomModel.DataBean.LiveBean liveBean) {

                if (liveBean == null) {
                    return;
                }

                // Numeric ids become strings by concatenation, so 1234 becomes "1234"; anchorId is
                // compared as a string in the follow observer.
                anchorId = liveBean.getLive_userid() + "";
                roomId = liveBean.getLiveid() + "";
                // Looked up without creating, as a new entry would become the active room.
                ImManagerImpl.RoomCallbacks previous = ImManagerImpl.getInstance().roomCallbacks.get(chatRoomId);
                // The observers are detached from the old room before chatRoomId is replaced; if
                // the lookup finds no entry, there is nothing to remove.
                if (previous != null) {
                    previous.audienceJoinCallback.removeObserver(enterObserver);
                    previous.userLeaveCallback.removeObserver(leaveObserver);
                }
                chatRoomId = liveBean.getLive_chatid() + "";
                anchorNickname = liveBean.getLive_user_nickname();
                anchorAvatar = liveBean.getLive_user_avatar();
                guardianNum = liveBean.getLive_guardian_num();

                // The same default icon is shown while the avatar loads and when loading fails.
                RequestBuilder build = Glide.with(context)
                        .load(liveBean.getLive_user_avatar())
                        .error(R.drawable.ic_default_icon)
                        .placeholder(R.drawable.ic_default_icon);
                build.into(anchorIcon);
                anchorName.setText(liveBean.getLive_user_nickname());
                // Only the value 1 counts as already followed; any other value shows the button.
                if (liveBean.getLive_has_attention() == 1) {
                    followButton.setVisibility(GONE);
                } else {
                    followButton.setVisibility(VISIBLE);
                }

                rank = liveBean.getLive_rank();
                if (rank == 0) {
                    //0表示未上榜
                    hourRankText.setText("TOP30+");
                } else {
                    // For example, rank 5 shows "TOP5".
                    hourRankText.setText("TOP" + rank);
                }

                // This resets the local count to the server value, dropping joins and leaves
                // counted before this emission.
                audienceNum = liveBean.getLive_audience_now_num();
                onlineNumText.setText(audienceNum + "");

                if (liveBean.getLive_guardian_num() > 0) {
                    guardIcon.setVisibility(VISIBLE);
                    // For example, 3 guards show the guard_team string followed by "3>".
                    guardNumText.setText(getContext().getResources().getString(R.string.guard_team) + liveBean.getLive_guardian_num() + ">");
                } else {
                    guardIcon.setVisibility(GONE);
                    guardNumText.setText(R.string.guard_please);
                }

                // 监听进入或退出房间事件
                ImManagerImpl.getInstance().getOrCreateRoomCallback(chatRoomId).audienceJoinCallback.observeForever(enterObserver);
                // This must come after chatRoomId is assigned above, because the callback is looked up
                // by that id.
                ImManagerImpl.getInstance().getOrCreateRoomCallback(chatRoomId).userLeaveCallback.observeForever(leaveObserver);
            }
        });

        liveRoomViewModel.followResult.observe(activity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Only true hides the button; the false posted by onError leaves it unchanged.
                if (aBoolean) {
                    followButton.setVisibility(GONE);
                }
            }
        });

        controllerViewModel.adminState.observe(activity, new Observer<Boolean>() {

            @Override
            public void onChanged(Boolean aBoolean) {
                // The value of adminState is taken as the admin flag and pushed to the online
                // list.
                isAdmin = aBoolean;
                onlineListView.setIsAdmin(isAdmin);
            }
        });

        //监听是否关注了主播
        followObserver = new Observer<FollowEvent>() {
            @Override
            public void onChanged(FollowEvent followEvent) {
                // Events for any other anchor are ignored; for the shown anchor, true hides the
                // follow button and false shows it again.
                if (followEvent.anchorId.equals(anchorId)) {
                    if (followEvent.isFollow) {
                        followButton.setVisibility(GONE);
                    } else {
                        followButton.setVisibility(VISIBLE);
                    }
                }
            }
        };
    }

    private void initViews(Context context) {
        // The layout is inflated with this view as its parent, so its root becomes this scroll
        // view's child.
        ScrollView.inflate(context, R.layout.pl_libstream_layout_live_room_top, this);
        rootLayout = findViewById(R.id.live_room_top_layout);
        anchorIcon = findViewById(R.id.iv_room_anchor_icon);
        anchorIcon.setOnClickListener(this);
        anchorName = findViewById(R.id.tv_room_anchor_name);
        followButton = findViewById(R.id.tv_live_room_top_follow);
        followButton.setOnClickListener(this);
        onlineListView = findViewById(R.id.rv_master_room_online_persons);
        onlineNumText = findViewById(R.id.tv_live_room_top_online_num);
        onlineNumText.setOnClickListener(this);
        hourRankLayout = findViewById(R.id.ll_live_room_hour_rank);
        hourRankLayout.setOnClickListener(this);
        hourRankText = findViewById(R.id.tv_live_room_top_hour_rank);
        guardLayout = findViewById(R.id.ll_live_room_top_guard);
        guardLayout.setOnClickListener(this);
        guardIcon = findViewById(R.id.iv_live_room_top_guard);
        guardNumText = findViewById(R.id.tv_live_room_top_guard_num);
        speedLayout = findViewById(R.id.ll_live_room_top_speed);
        speedText = findViewById(R.id.tv_live_room_top_speed);
    }

}
