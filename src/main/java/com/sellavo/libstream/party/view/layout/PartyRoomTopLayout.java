/*
 * Top bar of a party room, showing the anchor's avatar, name, follow button and online count, plus
 * the online user list. Construction inflates the layout and subscribes to the view models. Each
 * joinPartyResult fills the anchor fields, sets the count from the wait number and registers
 * enterObserver and leaveObserver on the IM room callbacks for chatRoomId; these then adjust
 * onlineCount. Follow state comes from the join result, from followResult and from the global
 * "follow_anchor" event, which is observed only while the view is attached. Admin state, whether
 * from the controller view model or from setLiveRoomAdmin, is passed to the list and the audience
 * dialog.
 */
package com.sellavo.libstream.party.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.im.ImManagerImpl;
import app.live.util.ViewModelUtils;
import app.stream.dialog.AudienceListDialog;
import app.stream.dialog.UserCardDialog;
import app.user.UserManager;
import app.core.account.event.EventBus;

import com.bumptech.glide.Glide;

import com.sellavo.libbiz.model.follow.event.FollowEvent;
import com.sellavo.libbiz.model.im.RoomEnter;
import com.sellavo.libbiz.model.party.JoinPartyModel;
import com.sellavo.libstream.R;
import com.sellavo.libstream.base.BaseControllerViewModel;
import com.sellavo.libstream.layout.LockableScrollView;
import com.sellavo.libstream.liveroom.viewmodel.LiveRoomControllerViewModel;
import com.sellavo.libstream.party.viewmodel.PartyRoomViewModel;
import com.makeramen.roundedimageview.RoundedImageView;

public class PartyRoomTopLayout extends LockableScrollView implements View.OnClickListener {

    public PartyRoomOnlineListView onlineList;
    public TextView anchorName;
    public RoundedImageView anchorIcon;
    public TextView followButton;
    public TextView onlineNumView;
    public PartyRoomViewModel roomViewModel;
    /**
     * Obtained as LiveRoomControllerViewModel; only adminState is read from it.
     */
    public BaseControllerViewModel controllerViewModel;
    public UserCardDialog.UserCardPresenter anchorDialog;
    public boolean isAdmin = false;

    /**
     * Filled from the join result and empty until it arrives, so clicks made before then pass
     * empty ids.
     */
    public String anchorId = "";
    public String roomId = "", chatRoomId = "";
    public String anchorNickname = "";
    public String anchorAvatar = "";
    /**
     * Local tally, set to the join result's wait number and then raised by enterObserver and
     * lowered by leaveObserver.
     */
    public int onlineCount = 0;

    public PartyRoomTopLayout(Context context) {
        this(context, null);
    }

    public PartyRoomTopLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here. The context must be a FragmentActivity, because
     * observeViewModels casts it.
     */
    public PartyRoomTopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        observeViewModels(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // observeForever has no lifecycle owner, so the matching removeObserver in
        // onDetachedFromWindow is what stops events once the view leaves the window.
        EventBus.getInstance().with("follow_anchor", FollowEvent.class).observeForever(followEventObserver);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The callback is looked up by chatRoomId again. Removal reaches the observers only if it
        // is the same one they were added under.
        ImManagerImpl.getInstance().getOrCreateRoomCallback(chatRoomId).partyJoinCallback.removeObserver(enterObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(chatRoomId).partyLeaveCallback.removeObserver(leaveObserver);
        EventBus.getInstance().with("follow_anchor", FollowEvent.class).removeObserver(followEventObserver);
    }

    private final Observer<FollowEvent> followEventObserver = new Observer<FollowEvent>() {
        @Override
        public void onChanged(FollowEvent followEvent) {
            // Only events for the anchor shown here change the button: following hides it and
            // unfollowing shows it again.
            if (followEvent.anchorId.equals(anchorId)) {
                if (followEvent.isFollow) {
                    followButton.setVisibility(View.GONE);
                } else {
                    followButton.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    public Observer<RoomEnter> enterObserver = new Observer<RoomEnter>() {
        @Override
        public void onChanged(@Nullable RoomEnter roomEnter) {
            if (roomEnter != null) {
                // The current user's own entry is skipped, with the ids compared as integers, so
                // only other users are counted; for example, a count of 5 becomes 6 when another
                // user enters.
                if (roomEnter.from.userid == Integer.parseInt(UserManager.getInstance().getUserId())) {
                    return;
                }
                onlineCount++;
                onlineNumView.setText("" + onlineCount);
            }
        }
    };

    public Observer<RoomEnter> leaveObserver = new Observer<RoomEnter>() {
        @Override
        public void onChanged(@Nullable RoomEnter roomEnter) {
            // The count never drops below zero, even if more leaves arrive than enters were
            // counted. The current user's own leave is not counted, as its entry was not.
            if (roomEnter != null && roomEnter.from.userid == Integer.parseInt(UserManager.getInstance().getUserId())) {
                return;
            }
            if (onlineCount <= 0) {
                return;
            }
            onlineCount--;
            onlineNumView.setText("" + onlineCount);
        }
    };

    private void initViews(Context context) {
        inflate(context, R.layout.pl_libstream_layout_party_top, this);
        anchorIcon = findViewById(R.id.iv_party_room_anchor_icon);
        anchorIcon.setOnClickListener(this);
        anchorName = findViewById(R.id.tv_party_room_anchor_name);
        followButton = findViewById(R.id.tv_party_room_top_follow);
        followButton.setOnClickListener(this);
        onlineList = findViewById(R.id.rv_party_room_online_persons);
        onlineNumView = findViewById(R.id.tv_party_room_top_online_num);
        onlineNumView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each clickable child is told apart by its view id.
        int id = v.getId();
        if (id == R.id.iv_party_room_anchor_icon) {
            // The presenter is created once and reused for later taps on the avatar.
            if (anchorDialog == null) {
                anchorDialog = new UserCardDialog.UserCardPresenter(getContext());
            }
            anchorDialog.create(anchorId, "", false, false, true).show();
        } else if (id == R.id.tv_party_room_top_follow) {
            // Only sends the request; the button is hidden later, by followResult or by a matching
            // follow event.
            roomViewModel.followAnchor(anchorId);
        } else if (id == R.id.tv_party_room_top_online_num) {
            // Uses isAdmin as it is at the moment of the tap, so a later admin change applies only
            // to the next dialog opened.
            new AudienceListDialog(getContext(), roomId, isAdmin).show();
        }
    }

    private void observeViewModels(Context context) {
        FragmentActivity activity = (FragmentActivity) context;
        controllerViewModel = ViewModelUtils.getViewModel(activity, LiveRoomControllerViewModel.class);

        //主播信息更新
        roomViewModel = ViewModelUtils.getViewModel(activity, PartyRoomViewModel.class);
        roomViewModel.joinPartyResult.observe(activity, new Observer<JoinPartyModel>() {
            @Override
            public void onChanged(JoinPartyModel joinPartyModel) {
                // A null result leaves all anchor fields and the count as they were.
                if (joinPartyModel == null) {
                    return;
                }
                // chatRoomId is set here, before the IM observers below are registered against it.
                anchorId = joinPartyModel.getData().getLive().getLive_userid();
                roomId = joinPartyModel.getData().getLive().getLiveid();
                chatRoomId = joinPartyModel.getData().getLive().getLive_chatid() + "";
                anchorNickname = joinPartyModel.getData().getLive().getLive_user_nickname();
                anchorAvatar = joinPartyModel.getData().getLive().getLive_user_avatar();

                Glide.with(context).load(anchorAvatar)
                        .placeholder(R.drawable.ic_default_icon).error(R.drawable.ic_default_icon)
                        .into(anchorIcon);
                anchorName.setText(anchorNickname);

                //判断是否已关注
                if (joinPartyModel.getData().getLive().getLive_has_attention() == 1) {
                    // An attention flag of 1 means the anchor is already followed, so the button
                    // is hidden; any other value shows it.
                    followButton.setVisibility(View.GONE);
                } else {
                    followButton.setVisibility(View.VISIBLE);
                }

                //观众数量更新
                onlineCount = joinPartyModel.getData().getLive().getLive_wait_num();
                // The count is reset on every join result, replacing any enter or leave
                // adjustments made before it.
                onlineNumView.setText("" + onlineCount);

                //监听观众进出房间
                ImManagerImpl.getInstance().getOrCreateRoomCallback(chatRoomId).partyJoinCallback.observeForever(enterObserver);
                ImManagerImpl.getInstance().getOrCreateRoomCallback(chatRoomId).partyLeaveCallback.observeForever(leaveObserver);
            }
        });

        roomViewModel.followResult.observe(activity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                // Only a true result changes the view; a false one leaves the button as it is.
                if (success) {
                    followButton.setVisibility(View.GONE);
                }
            }
        });

        // The admin state is kept for the audience dialog and forwarded to the online list, so
        // both agree.
        controllerViewModel.adminState.observe(activity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isAdmin) {
                PartyRoomTopLayout.this.isAdmin = isAdmin;
                onlineList.setIsAdmin(PartyRoomTopLayout.this.isAdmin);
            }
        });
    }

    /**
     * Sets the same admin state directly for callers that do not go through adminState; a later
     * adminState emission overwrites it.
     */
    public void setLiveRoomAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
        onlineList.setIsAdmin(isAdmin);
    }

}
