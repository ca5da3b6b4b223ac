/*
 * Shows an animated banner, one entry at a time, when a guardian or a user at level 15 or above
 * enters the room. Qualifying entries go into a FIFO queue; enqueue shows the head at once only
 * while the banner is hidden. The overridden setVisibility starts the enter animations on every
 * change to VISIBLE. The end of the rtl enter animation schedules exitRunnable 800 ms later, and
 * the end of the rtl exit animation posts nextRunnable, which hides the banner and shows the next
 * queued entry. The queue therefore drains in turn, and detach removes the observers, the pending
 * runnables and the animations.
 */
package com.sellavo.libstream.layout;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import app.live.util.ViewModelUtils;
import app.im.ImManagerImpl;
import app.user.UserManager;
import app.screen.util.ScreenUtils;

import com.sellavo.libbiz.model.im.RoomEnter;
import com.sellavo.libstream.R;
import com.sellavo.libstream.base.IMViewModel;
import com.sellavo.libuikit.layout.LevelInflateView;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * description：进入房间横幅
 */
public class EnterBannerLayout extends RelativeLayout {
    /**
     * visitorIn and visitorContent are animated together in opposite directions on enter and exit.
     */
    public View visitorIn;
    public ImageView bgImage;
    public View visitorContent;
    public LevelInflateView levelView;
    public TextView nameView;
    public ImageView guardianIcon;
    public ImageView guardianLittleIcon;
    /**
     * Only the two rtl animations carry listeners, and those listeners drive the
     * show-hold-exit-next cycle.
     */
    public Animation ltrEnterAnimation;
    public Animation rtlEnterAnimation;
    public Animation ltrExitAnimation;
    public Animation rtlExitAnimation;
    public IMViewModel viewModel;
    public ImageView avatarIcon;
    public ImageView iconPlaceholder;

    public EnterBannerLayout(Context context) {
        this(context, null);
    }

    public EnterBannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnterBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        // The context must be a FragmentActivity, or the cast throws ClassCastException.
        viewModel = ViewModelUtils.getViewModel((FragmentActivity) context, IMViewModel.class);
        inflate(context, R.layout.pl_libstream_item_visitor_in_master_room, this);
        // Starting hidden lets the first enqueue show its entry at once. Because the views are not
        // found yet, clearAnimations returns early during this call.
        setVisibility(GONE);

        findViews(context);
        loadAnimations(context);
    }

    private void findViews(Context context) {
        visitorIn = findViewById(R.id.rl_visitor_in);
        bgImage = findViewById(R.id.iv_enter_room_bg);
        avatarIcon = findViewById(R.id.iv_visitor_icon);
        visitorContent = findViewById(R.id.rl_visitor_content);
        iconPlaceholder = findViewById(R.id.iv_enter_room_icon_placeholder);
        levelView = findViewById(R.id.tv_user_level);
        nameView = findViewById(R.id.tv_user_name);
        guardianIcon = findViewById(R.id.iv_enter_room_guardian);
        guardianLittleIcon = findViewById(R.id.iv_enter_room_guardian_little);
    }

    private void loadAnimations(Context context) {
        ltrExitAnimation = AnimationUtils.loadAnimation(context, R.anim.pl_libstream_layout_ltr_out);
        // Each animation's duration is set to 400 ms here, after loading.
        ltrExitAnimation.setDuration(400);
        rtlExitAnimation = AnimationUtils.loadAnimation(context, R.anim.pl_libstream_layout_rtl_out);
        rtlExitAnimation.setDuration(400);
        rtlExitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posted with no delay, so the next entry is shown after this animation callback
                // returns rather than inside it.
                handler.postDelayed(nextRunnable, 0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ltrEnterAnimation = AnimationUtils.loadAnimation(context, R.anim.pl_libstream_layout_ltr_enter);
        ltrEnterAnimation.setDuration(400);
        rtlEnterAnimation = AnimationUtils.loadAnimation(context, R.anim.pl_libstream_layout_rtl_enter);
        rtlEnterAnimation.setDuration(400);
        rtlEnterAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Holds the fully shown banner for 800 ms before the exit animation starts.
                handler.postDelayed(exitRunnable, 800);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public Observer<RoomEnter> enterObserver = new Observer<RoomEnter>() {
        @Override
        public void onChanged(@Nullable RoomEnter roomEnter) {
            // Own entries are skipped here but not in masterEnterObserver, which checks no sender.
            // For example, a level 14 non-guardian is ignored, while a level 15 user or any
            // guardian is queued.
            if (roomEnter.from.userid == Integer.parseInt(UserManager.getInstance().getUserId())) {
                // 进入过滤自己
                return;
            }
            // 进入房间是否守护或者经验等级
            if (roomEnter.from.is_guardian == 1 || roomEnter.from.level >= 15) {
                enqueue(roomEnter);
            }

        }
    };

    public Observer<RoomEnter> masterEnterObserver = new Observer<RoomEnter>() {
        @Override
        public void onChanged(@Nullable RoomEnter roomEnter) {
            if (roomEnter.from.is_guardian == 1 || roomEnter.from.level >= 15) {
                enqueue(roomEnter);
            }

        }
    };
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ImManagerImpl.getInstance().getOrCreateRoomCallback(viewModel.getRoomId()).audienceJoinCallback.observeForever(enterObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(viewModel.getRoomId()).roomEnterCallback.observeForever(masterEnterObserver);
        // Runnables were removed on detach, so a banner that was still showing then resumes the
        // queue through nextRunnable after reattaching.
        if (getVisibility() == View.VISIBLE) {
            handler.post(nextRunnable);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        clearAnimations();
        // Pending runnables are cancelled so no exit or next step runs against a detached view.
        handler.removeCallbacks(exitRunnable);
        handler.removeCallbacks(nextRunnable);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(viewModel.getRoomId()).audienceJoinCallback.removeObserver(enterObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(viewModel.getRoomId()).roomEnterCallback.removeObserver(masterEnterObserver);
        super.onDetachedFromWindow();
    }

    public LinkedBlockingQueue<RoomEnter> queue = new LinkedBlockingQueue<>();

    public void enqueue(RoomEnter roomEnter) {
        if (queue == null) {
            queue = new LinkedBlockingQueue<>();
        }
        queue.offer(roomEnter);
        // While a banner is showing, the new entry waits and nextRunnable polls it after the
        // current exit.
        if (getVisibility() == View.VISIBLE) {
            // 正在显示.忽略
            return;
        }
        // Takes the head of the queue, the oldest waiting entry.
        setData(queue.poll());
        // Cancels any pending nextRunnable so it cannot hide or replace the banner about to be
        // shown.
        handler.removeCallbacks(nextRunnable);
        clearAnimations();

        // The change to VISIBLE starts the enter animation through the overridden setVisibility.
        setVisibility(View.VISIBLE);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view.
     */
    public Handler handler = new Handler();

    public Runnable nextRunnable = new Runnable() {
        @Override
        public void run() {
            // Hiding first makes the later setVisibility(VISIBLE) a real change, so the enter
            // animation runs again; when the queue is empty the banner stays hidden and the next
            // enqueue shows immediately.
            setVisibility(GONE);
            RoomEnter roomEnter = queue.poll();
            if (roomEnter != null) {
                resetView();
                setData(roomEnter);
                setVisibility(VISIBLE);
            }
        }
    };

    public Runnable exitRunnable = new Runnable() {
        @Override
        public void run() {
            startExitAnimation();
        }
    };

    /**
     * The level picks the band. For example, level 20 gets ic_bg_enter_room_1 with the avatar
     * hidden, level 55 gets ic_bg_enter_room_2 with the avatar, and a guardian at any level gets
     * the guardian background. A non-guardian below 15 matches no band and keeps the previous
     * background and avatar visibility.
     */
    public void setData(RoomEnter data) {
        levelView.setData(data.from.level);
        // The nickname is passed to ScreenUtils.truncate with a limit of 8.
        nameView.setText(ScreenUtils.truncate(data.from.nickname, 8));

        if (data.from.is_guardian == 1) {
            Glide.with(getContext()).load(data.from.avatar).into(avatarIcon);
            avatarIcon.setVisibility(View.VISIBLE);
            iconPlaceholder.setVisibility(View.VISIBLE);
            bgImage.setBackgroundResource(R.drawable.ic_bg_enter_room_guardian);
            guardianIcon.setVisibility(View.VISIBLE);
            guardianLittleIcon.setVisibility(View.VISIBLE);

        } else {
            // Guardian badges are hidden first, because the view may still show them from an
            // earlier guardian entry.
            guardianIcon.setVisibility(View.GONE);
            guardianLittleIcon.setVisibility(View.GONE);
            // Only the lowest band, [15, 50), hides the avatar and its placeholder.
            if (15 <= data.from.level && data.from.level < 50) {
                bgImage.setBackgroundResource(R.drawable.ic_bg_enter_room_1);
                avatarIcon.setVisibility(View.GONE);
                iconPlaceholder.setVisibility(View.GONE);
            } else if (50 <= data.from.level && data.from.level < 60) {
                // This band, every higher band and the guardian branch load the avatar.
                Glide.with(getContext()).load(data.from.avatar).into(avatarIcon);
                avatarIcon.setVisibility(View.VISIBLE);
                iconPlaceholder.setVisibility(View.VISIBLE);
                bgImage.setBackgroundResource(R.drawable.ic_bg_enter_room_2);
            } else if (60 <= data.from.level && data.from.level < 70) {
                Glide.with(getContext()).load(data.from.avatar).into(avatarIcon);
                avatarIcon.setVisibility(View.VISIBLE);
                iconPlaceholder.setVisibility(View.VISIBLE);
                bgImage.setBackgroundResource(R.drawable.ic_bg_enter_room_3);
            } else if (70 <= data.from.level && data.from.level < 80) {
                Glide.with(getContext()).load(data.from.avatar).into(avatarIcon);
                avatarIcon.setVisibility(View.VISIBLE);
                iconPlaceholder.setVisibility(View.VISIBLE);
                bgImage.setBackgroundResource(R.drawable.ic_bg_enter_room_4);
            } else if (80 <= data.from.level && data.from.level < 90) {
                Glide.with(getContext()).load(data.from.avatar).into(avatarIcon);
                avatarIcon.setVisibility(View.VISIBLE);
                iconPlaceholder.setVisibility(View.VISIBLE);
                bgImage.setBackgroundResource(R.drawable.ic_bg_enter_room_5);
            } else if (90 <= data.from.level && data.from.level < 100) {
                Glide.with(getContext()).load(data.from.avatar).into(avatarIcon);
                avatarIcon.setVisibility(View.VISIBLE);
                iconPlaceholder.setVisibility(View.VISIBLE);
                bgImage.setBackgroundResource(R.drawable.ic_bg_enter_room_6);
            } else if (100 <= data.from.level) {
                Glide.with(getContext()).load(data.from.avatar).into(avatarIcon);
                avatarIcon.setVisibility(View.VISIBLE);
                iconPlaceholder.setVisibility(View.VISIBLE);
                bgImage.setBackgroundResource(R.drawable.ic_bg_enter_room_7);
            }
        }
    }

    /**
     * Clears the previous entry's name and background before new data is set.
     */
    public void resetView() {
        nameView.setText("");
        bgImage.setBackgroundResource(R.color.transparent);
    }

    @Override
    public void setVisibility(int visibility) {
        // Repeated calls with the current value do nothing, so a second VISIBLE does not restart
        // the animation.
        if (visibility == getVisibility()) {
            return;
        }
        super.setVisibility(visibility);
        // Any running animation is cleared before the new state is applied.
        clearAnimations();
        if (visibility == VISIBLE) {
            super.setVisibility(visibility);
            // 展现的时候做动画
            startEnterAnimation();
        } else {
            super.setVisibility(visibility);
        }
    }

    public void startEnterAnimation() {
        // Returns while the views are not yet found, as during the constructor's
        // setVisibility(GONE).
        if (bgImage == null || visitorContent == null) {
            return;
        }
        // The rtl enter animation's listener schedules the exit.
        visitorIn.startAnimation(rtlEnterAnimation);
        visitorContent.startAnimation(ltrEnterAnimation);
    }

    private void startExitAnimation() {
        if (bgImage == null || visitorContent == null) {
            return;
        }
        // Exit directions are the reverse of enter, and the rtl exit animation's listener moves on
        // to the next entry.
        visitorIn.startAnimation(ltrExitAnimation);
        visitorContent.startAnimation(rtlExitAnimation);
    }

    public void clearAnimations() {
        if (visitorIn == null || visitorContent == null) {
            return;
        }
        // Clears the two child animations and the layout's own animation.
        visitorIn.clearAnimation();
        visitorContent.clearAnimation();
        clearAnimation();
    }

}
