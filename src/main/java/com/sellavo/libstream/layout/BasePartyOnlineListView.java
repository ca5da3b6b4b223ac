/*
 * Horizontal list of party members that follows the room's party join and leave callbacks while
 * the view is attached. The constructor gets IMViewModel from the activity and sets up the
 * adapter. Attach and detach add and remove both observers, and each event becomes a
 * LiveRoomOnlineInfo passed to the adapter's addUser or removeUser. updateOnlineList replaces the
 * data when it is non-empty, and a tap opens a reused user card dialog with the current role
 * flags.
 */
package com.sellavo.libstream.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.screen.util.DensityUtils;
import app.im.ImManagerImpl;
import app.stream.dialog.UserCardDialog;
import app.live.util.ViewModelUtils;

import com.sellavo.libbiz.model.im.RoomEnter;
import com.sellavo.libbiz.model.stream.LiveRoomOnlineInfo;
import com.sellavo.libstream.adapter.LiveRoomOnlineListAdapter;
import com.sellavo.libstream.base.BaseControllerViewModel;
import com.sellavo.libstream.base.IMViewModel;
import com.sellavo.libstream.widget.SpacesItemDecoration;

import java.util.ArrayList;

public class BasePartyOnlineListView extends RecyclerView {

    public BaseControllerViewModel controllerViewModel;
    public IMViewModel imViewModel;
    public LiveRoomOnlineListAdapter adapter;
    public UserCardDialog.UserCardPresenter optionsDialog;
    /**
     * The score is the adapter's item count at join time rather than an event value. Example: with
     * 3 members listed, the newcomer gets score 3.
     */
    public Observer<RoomEnter> joinObserver = new Observer<RoomEnter>() {
        @Override
        public void onChanged(@Nullable RoomEnter roomEnter) {
            LiveRoomOnlineInfo info = new LiveRoomOnlineInfo();
            info.setUid(roomEnter.from.userid + "");
            info.setAvatar(roomEnter.from.avatar);
            info.setAvatar_frame(roomEnter.from.avatar_frame);
            info.setGender(0);
            info.setLevel(roomEnter.from.level);
            info.setNick(roomEnter.from.nickname);
            info.setScore(adapter.getItemCount());
            adapter.addUser(info);
        }
    };
    /**
     * On leave, the score comes from the event's sort score, unlike on join; removal depends on
     * how the adapter matches this info.
     */
    public Observer<RoomEnter> leaveObserver = new Observer<RoomEnter>() {
        @Override
        public void onChanged(@Nullable RoomEnter roomEnter) {
            LiveRoomOnlineInfo info = new LiveRoomOnlineInfo();
            info.setUid(roomEnter.from.userid + "");
            info.setAvatar(roomEnter.from.avatar);
            info.setAvatar_frame(roomEnter.from.avatar_frame);
            info.setGender(0);
            info.setLevel(roomEnter.from.level);
            info.setNick(roomEnter.from.nickname);
            info.setScore(roomEnter.getExtra().getSort_score());
            adapter.removeUser(info);
        }
    };
    public boolean isAdmin = false;
    public boolean isAnchor = false;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // These are the party callbacks, not the audience ones that BaseOnlineListView uses.
        ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).partyJoinCallback.observeForever(joinObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).partyLeaveCallback.observeForever(leaveObserver);
    }

    @Override
    public void onDetachedFromWindow() {
        // The observers must be removed here because observeForever keeps them active after the
        // view is gone.
        ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).partyJoinCallback.removeObserver(joinObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).partyLeaveCallback.removeObserver(leaveObserver);
        super.onDetachedFromWindow();
    }

    /**
     * Read at tap time, so a later change applies to the next dialog opened.
     */
    public void setIsAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    public void setIsAnchor(boolean isAnchor) {
        this.isAnchor = isAnchor;
    }

    public BasePartyOnlineListView(@NonNull Context context) {
        this(context, null);
    }

    public BasePartyOnlineListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasePartyOnlineListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViewModel(context);
        initList(context);
    }

    public void initViewModel(Context context) {
        imViewModel = ViewModelUtils.getViewModel(((FragmentActivity) context), IMViewModel.class);
    }

    private void initList(Context context) {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(HORIZONTAL);
        setHasFixedSize(true);
        setLayoutManager(manager);
        adapter = new LiveRoomOnlineListAdapter();
        adapter.setOnClickListener(new LiveRoomOnlineListAdapter.OnlineClickListener() {
            @Override
            public void onClick(int position, String uid) {
                // The presenter is built once and reused for every tap; the last argument is true
                // here and false in BaseOnlineListView.
                if (optionsDialog == null) {
                    optionsDialog = new UserCardDialog.UserCardPresenter(getContext());
                }
                optionsDialog.create(uid, imViewModel.getRoomId(), isAdmin, isAnchor, true).show();
            }
        });
        setAdapter(adapter);
        // Converts 1.25dp to pixels for the spacing between items.
        addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(context, 1.25f)));
    }

    public void updateOnlineList(ArrayList<LiveRoomOnlineInfo> data) {
        // An empty list leaves the current adapter data in place.
        if (data.size() <= 0) {
            return;
        }
        adapter.setData(data);
    }

    public void onMessageReceived(String platformGuid) {

    }
}
