/*
 * Shows a one-line text notice when a user without a mount enters the room. Mounted entries
 * (mountid not "0") are left to the animated path. Two observers on the room's IM callbacks are
 * registered on attach and removed on detach. Each accepted message is rendered into the single
 * TextView, which makes the layout visible.
 */
package com.sellavo.libstream.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.im.ImManagerImpl;
import app.live.util.ChatMessageRenderer;
import app.live.util.ViewModelUtils;
import app.user.UserManager;

import com.sellavo.libbiz.model.im.RoomEnter;
import com.sellavo.libstream.R;
import com.sellavo.libstream.base.IMViewModel;

public class EnterMsgLayout extends RelativeLayout {

    public IMViewModel viewModel;
    public TextView messageView;
    public ChatMessageRenderer messageHelper;

    public EnterMsgLayout(Context context) {
        this(context, null);
    }

    public EnterMsgLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnterMsgLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initViewModel(Context context) {
        viewModel = ViewModelUtils.getViewModel((FragmentActivity) context, IMViewModel.class);
    }

    /**
     * Handles audienceJoinCallback. It skips the current user's own entry, skips senders who have
     * a mount, and renders the rest.
     */
    public Observer<RoomEnter> roomEnterObserver = new Observer<RoomEnter>() {
        @Override
        public void onChanged(@Nullable RoomEnter msg) {
            if (msg.from.userid == Integer.parseInt(UserManager.getInstance().getUserId())) {
                return;
            }
            if (!msg.from.mountid.equals("0")) {
                return;
            }
            showEnterMessage(msg);
        }
    };

    /**
     * Handles roomEnterCallback with only the mount filter, so the current user's own entry is
     * shown through this path.
     */
    public Observer<RoomEnter> roomEnterObserverAll = new Observer<RoomEnter>() {
        @Override
        public void onChanged(@Nullable RoomEnter msg) {
            if (!msg.from.mountid.equals("0")) {
                return;
            }
            showEnterMessage(msg);
        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attach and detach both read the room id from the same view model, so the same callback
        // holders are looked up for removal.
        String roomId = viewModel.getRoomId();
        ImManagerImpl.getInstance().getOrCreateRoomCallback(roomId).audienceJoinCallback.observeForever(roomEnterObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(roomId).roomEnterCallback.observeForever(roomEnterObserverAll);

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        String roomId = viewModel.getRoomId();
        ImManagerImpl.getInstance().getOrCreateRoomCallback(roomId).audienceJoinCallback.removeObserver(roomEnterObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(roomId).roomEnterCallback.removeObserver(roomEnterObserverAll);
    }

    private void initView(Context context) {
        initViewModel(context);
        // Inflates the shared chat item layout into this view; messageView is its textView.
        inflate(context, R.layout.pl_libstream_adapter_item_common_msg, this);
        messageView = findViewById(R.id.textView);
    }

    private void showEnterMessage(RoomEnter userMsg) {
        setVisibility(VISIBLE);
        // A fresh renderer is built for every message. The item's background is replaced with a
        // transparent drawable before the message is rendered into messageView.
        messageHelper = new ChatMessageRenderer(getContext());
        messageView.setBackgroundResource(R.drawable.transparent);
        messageHelper.appendMessage(getContext(), messageView, userMsg);
    }

}
