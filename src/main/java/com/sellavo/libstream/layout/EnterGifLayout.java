/*
 * Plays mount entrance animations for users joining the room, one at a time. Two observers on the
 * room's IM callbacks feed RoomEnter messages that carry a mount into enterQueue. The observers
 * are registered on attach and removed on detach. playNextIfIdle starts the next animation only
 * when playing is false, and each onGiftEnd clears the flag and pulls the next entry, so queued
 * entrances chain until the queue is empty. The constructor casts the context to FragmentActivity,
 * so this view must be inflated inside one.
 */
package com.sellavo.libstream.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import gift.canvas.PlaybackListener;
import app.im.ImManagerImpl;
import app.live.util.ViewModelUtils;
import app.user.UserManager;

import com.sellavo.libbiz.model.config.GiftJsonModel;
import com.sellavo.libbiz.model.im.RoomEnter;
import com.sellavo.libbiz.model.im.RoomGift;
import com.sellavo.libgift.animator.MountCanvasTextureView;
import com.sellavo.libstream.R;
import com.sellavo.libstream.base.IMViewModel;

import java.util.concurrent.LinkedBlockingQueue;

public class EnterGifLayout extends RelativeLayout {


    public MountCanvasTextureView mountCanvas;

    public Context context;
    public IMViewModel viewModel;
    /**
     * Created lazily by the first enqueue call. playNextIfIdle reads it without a null check, so
     * it relies on enqueue having run at least once before it.
     */
    public LinkedBlockingQueue<RoomEnter> enterQueue;

    public EnterGifLayout(Context context) {
        this(context, null);
    }

    public EnterGifLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnterGifLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    /**
     * Handles audienceJoinCallback. It skips the current user by comparing the sender's numeric id
     * with the parsed string id from UserManager. It also drops entries whose mountid is "0",
     * which carry no mount to play.
     */
    public Observer<RoomEnter> enterObserver = new Observer<RoomEnter>() {
        @Override
        public void onChanged(@Nullable RoomEnter msg) {
            if (msg.from.userid == Integer.parseInt(UserManager.getInstance().getUserId())) {
                return;
            }
            if (msg != null && !msg.from.mountid.equals("0")) {
                enqueue(msg);
            }
        }
    };


    /**
     * Handles roomEnterCallback with the same mount filter but no self check, so the current
     * user's own entry can play through this path.
     */
    public Observer<RoomEnter> mountEnterObserver = new Observer<RoomEnter>() {
        @Override
        public void onChanged(@Nullable RoomEnter msg) {
            if (msg != null && !msg.from.mountid.equals("0")) {
                enqueue(msg);
            }

        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // observeForever has no lifecycle owner, so delivery stops only when onDetachedFromWindow
        // removes these same observer instances from the same room's callbacks.
        ImManagerImpl.getInstance().getOrCreateRoomCallback(viewModel.getRoomId()).audienceJoinCallback.observeForever(enterObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(viewModel.getRoomId()).roomEnterCallback.observeForever(mountEnterObserver);
    }

    @Override
    public void onDetachedFromWindow() {
        ImManagerImpl.getInstance().getOrCreateRoomCallback(viewModel.getRoomId()).audienceJoinCallback.removeObserver(enterObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(viewModel.getRoomId()).roomEnterCallback.removeObserver(mountEnterObserver);
        super.onDetachedFromWindow();
    }

    private void initView(Context context) {
        viewModel = ViewModelUtils.getViewModel((FragmentActivity) context, IMViewModel.class);
        inflate(context, R.layout.pl_libstream_layout_enter_gif, EnterGifLayout.this);
        // The layout starts hidden and becomes visible when an entry is enqueued or an animation
        // starts.
        setVisibility(GONE);
        bindViews(context);
    }

    /**
     * Set when an entry is polled and cleared in onGiftEnd, so only one animation uses mountCanvas
     * at a time.
     */
    public boolean playing = false;

    private void bindViews(Context context) {
        mountCanvas = findViewById(R.id.chatImgCar);
    }


    /**
     * 直接播放镶坐骑动画
     */
    public void playMountAnimation(RoomEnter msg) {
        // Resolves the mount resource from the sender's mountid through the gift resource manager.
        GiftJsonModel.MountsBean mount = UserManager.getInstance().getGiftResourceManager().findMountByPropsId(msg.from.mountid);

        // On start the listener shows this layout and the canvas. On end it hides the layout,
        // clears playing and chains to the next queued entry.
        mountCanvas.play(mount, 1, new PlaybackListener() {
            @Override
            public void onGiftStart(RoomGift gift) {
                setVisibility(VISIBLE);
                mountCanvas.setVisibility(VISIBLE);
            }

            @Override
            public void onGiftEnd(String giftBgId) {
                setVisibility(GONE);
                playing = false;
                EnterGifLayout.this.playNextIfIdle();
            }

        });
    }

    public void pauseMount() {
        if (mountCanvas != null) {
            mountCanvas.pause();
        }
    }

    public void enqueue(RoomEnter msg) {
        if (enterQueue == null) {
            enterQueue = new LinkedBlockingQueue<>();
        }
        enterQueue.offer(msg);
        playNextIfIdle();
        // Visibility is set even when the entry only waits behind a running animation.
        setVisibility(VISIBLE);
    }

    private void playNextIfIdle() {
        // For example, if three entries arrive during one animation, each later onGiftEnd polls
        // one of them, so three more cycles run before playback stops.
        if (!playing && enterQueue.size() > 0) {
            playing = true;
            playMountAnimation(enterQueue.poll());
        }
    }

    public void resumeMount() {
        if (mountCanvas != null) {
            mountCanvas.resume();
        }
    }
}
