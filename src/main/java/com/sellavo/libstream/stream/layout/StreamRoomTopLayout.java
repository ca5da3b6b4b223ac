/*
 * Shows the streaming host's top bar: the current user's avatar and nickname, the online count,
 * the hourly rank, the guard count and the push speed. Views are found once at construction, and
 * each tappable one routes to onClick, which opens the matching dialog. onlineCount is set
 * outright by updateOnlineAndGuard and then moved by one on each IM enter or exit event. The
 * observers for those events are added in setLiveId and removed when the view leaves the window,
 * both keyed by the activity's room id.
 */
package com.sellavo.libstream.stream.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.im.ImManagerImpl;
import app.core.stream.dialog.GuardTeamDialog;
import app.stream.dialog.LiveRoomAudienceDialog2;
import app.stream.dialog.LiveRoomTopRankDialog;
import app.stream.dialog.UserCardDialog;
import app.user.UserManager;
import com.bumptech.glide.Glide;

import com.sellavo.libbiz.login.UserInfo;
import com.sellavo.libbiz.model.im.RoomEnter;
import com.sellavo.libstream.R;
import com.sellavo.libstream.base.BaseLiveActivity;
import com.sellavo.libstream.layout.LockableScrollView;
import com.makeramen.roundedimageview.RoundedImageView;

public class StreamRoomTopLayout extends LockableScrollView implements View.OnClickListener {

    public View topLayout;
    public RoundedImageView anchorIcon;
    public TextView anchorName;
    public TextView onlineNum;
    public TextView hourRank;
    public ImageView guardIcon;
    public LinearLayout guardLayout;
    public TextView guardNum;
    public TextView speedText;
    /**
     * Created on the first avatar tap and reused on later taps.
     */
    public UserCardDialog.UserCardPresenter anchorInfoDialog;

    /**
     * Passed to the audience dialog; it stays empty until setLiveId is called.
     */
    public String liveId = "";
    /**
     * Last guard count given to updateOnlineAndGuard, handed to the guard team dialog on tap.
     */
    public int guardCount = 0;
    /**
     * Shared by updateOnlineAndGuard, which overwrites it, and the two IM observers, which step it
     * by one.
     */
    public int onlineCount = 0;

    public StreamRoomTopLayout(Context context) {
        this(context, null);
    }

    public StreamRoomTopLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the views are inflated and bound whether the bar is built
     * from XML or in code.
     */
    public StreamRoomTopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
        // The card is shown for the current user's own id, since the bar shows the current user as
        // the anchor.
        if (v.getId() == R.id.iv_stream_room_top_anchor_icon) {
            if (anchorInfoDialog == null) {
                anchorInfoDialog = new UserCardDialog.UserCardPresenter(getContext());
            }
            anchorInfoDialog.create(UserManager.getInstance().getUserId(), "", false, true, false).show();

        } else if (v.getId() == R.id.tv_stream_room_top_online_num) {
            LiveRoomAudienceDialog2 audienceDialog = new LiveRoomAudienceDialog2(getContext(), liveId, true);
            audienceDialog.show();

        } else if (v.getId() == R.id.ll_stream_room_top_guard) {
            // Reads nickname and avatar from the current user info value, which must be set at tap
            // time because its fields are read without a null check.
            GuardTeamDialog guardTeamDialog = new GuardTeamDialog(getContext(), true, UserManager.getInstance().getUserId(), UserManager.getInstance().getUserInfoLiveData().getValue().nickname, UserManager.getInstance().getUserInfoLiveData().getValue().avatar, guardCount);
            guardTeamDialog.show();
        } else if (v.getId() == R.id.ll_stream_room_top_hour_rank) {
            LiveRoomTopRankDialog topRankDialog = new LiveRoomTopRankDialog(getContext());
            topRankDialog.show();
        }
    }

    /**
     * Requires the view's context to be a BaseLiveActivity; if setLiveId was never called,
     * removing the observers does nothing under LiveData's rules.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Uses the activity's chat-room id, the key IM messages arrive under, as setLiveId does.
        ImManagerImpl.getInstance().getOrCreateRoomCallback(((BaseLiveActivity) getContext()).getRoomId()).audienceJoinCallback.removeObserver(enterObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(((BaseLiveActivity) getContext()).getRoomId()).userLeaveCallback.removeObserver(exitObserver);
    }

    private void initViews(Context context) {
        // Inflates into this view, so the findViewById calls below search the inflated layout.
        inflate(context, R.layout.pl_libstream_layout_stream_room_top, this);

        topLayout = findViewById(R.id.live_room_top_layout);
        anchorIcon = findViewById(R.id.iv_stream_room_top_anchor_icon);
        anchorIcon.setOnClickListener(this);
        anchorName = findViewById(R.id.tv_stream_room_top_anchor_name);
        onlineNum = findViewById(R.id.tv_stream_room_top_online_num);
        onlineNum.setOnClickListener(this);
        // The hour-rank container, not its text view, takes the tap, and onClick matches on this
        // container id.
        findViewById(R.id.ll_stream_room_top_hour_rank).setOnClickListener(this);
        hourRank = findViewById(R.id.tv_stream_room_top_hour_rank);
        guardLayout = findViewById(R.id.ll_stream_room_top_guard);
        guardLayout.setOnClickListener(this);
        guardIcon = findViewById(R.id.iv_stream_room_top_guard);
        guardNum = findViewById(R.id.tv_stream_room_top_guard_num);
        speedText = findViewById(R.id.tv_stream_room_top_speed);

        bindAnchorInfo(context);
    }

    private void bindAnchorInfo(Context context) {
        // Requires the user info LiveData to hold a value when the view is built; the default icon
        // shows while the avatar loads and if loading fails.
        UserInfo anchorInfoModel = UserManager.getInstance().getUserInfoLiveData().getValue();
        Glide.with(context).load(anchorInfoModel.avatar).placeholder(R.drawable.ic_default_icon).error(R.drawable.ic_default_icon).into(anchorIcon);
        anchorName.setText(anchorInfoModel.nickname);
    }

    /**
     * Adds the enter and exit observers to this room's IM callbacks. onDetachedFromWindow removes
     * them under the same chat-room id.
     */
    public void setLiveId(String liveId) {
        // liveId is kept for the audience dialog, while the observers are keyed by the activity's
        // room id rather than by liveId.
        this.liveId = liveId;
        ImManagerImpl.getInstance().getOrCreateRoomCallback(((BaseLiveActivity) getContext()).getRoomId()).audienceJoinCallback.observeForever(enterObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(((BaseLiveActivity) getContext()).getRoomId()).userLeaveCallback.observeForever(exitObserver);
    }

    public void updateOnlineAndGuard(int online, int guard) {
        onlineCount = online;
        // Appending "" turns the int into text; passing the int alone would be taken as a string
        // resource id.
        onlineNum.setText(onlineCount + "");

        guardCount = guard;
        // Example: guard 5 shows the icon and the guard_team string followed by "5>"; a guard of 0
        // or less hides the icon and shows the guard_please prompt.
        if (guard > 0) {
            guardIcon.setVisibility(VISIBLE);
            guardNum.setText(getContext().getResources().getString(R.string.guard_team) + guard + ">");
        } else {
            guardIcon.setVisibility(GONE);
            guardNum.setText(R.string.guard_please);
        }
    }

    public androidx.lifecycle.Observer<RoomEnter> enterObserver = new Observer<RoomEnter>() {
        @Override
        public void onChanged(@Nullable RoomEnter enter) {
            if (enter != null) {
                // The anchor's own entry is not counted
                if (enter.from.userid == Integer.parseInt(UserManager.getInstance().getUserId())) {
                    return;
                }
                onlineCount++;
                onlineNum.setText(onlineCount + "");
            }
        }
    };

    public androidx.lifecycle.Observer<RoomEnter> exitObserver = new Observer<RoomEnter>() {
        @Override
        public void onChanged(@Nullable RoomEnter enter) {
            // Exit events never push the count below zero, even when exits outnumber the entries
            // that were counted.
            // The anchor's own exit is not counted, as its entry was not.
            if (enter != null && enter.from.userid == Integer.parseInt(UserManager.getInstance().getUserId()))
                return;
            if (onlineCount <= 0)
                return;
            onlineCount--;
            onlineNum.setText(onlineCount + "");
        }
    };

    public void setLiveTopRank(int ranking) {
        // A ranking of 0 shows "TOP30+", while any other value is shown as is, so 7 shows "TOP7".
        if (ranking == 0)
            hourRank.setText("TOP30+");
        else
            hourRank.setText("TOP" + ranking);
    }

    public void setTopSpeed(int speed) {
        // Example: 120 is shown as "120Kb/s".
        speedText.setText(speed + "Kb/s");
    }
}
