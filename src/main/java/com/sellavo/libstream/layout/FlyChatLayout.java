/*
 * Shows barrage chat messages sliding across the screen in two lanes. chatObserver receives
 * RoomFlyChat messages from the room's barrageCallback and queues them. dispatchNextChat picks a
 * free lane, bindChat fills it, and a 10-second TranslateAnimation slides it across. When the
 * animation ends, the lane's busy tag is cleared and the next message is dispatched, so the queue
 * drains as lanes free up. A second observer on editorOpenData moves the whole layout's bottom
 * margin while the editor is open.
 */
package com.sellavo.libstream.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.animation.frames.AnimationFrames;
import app.im.ImManagerImpl;
import app.live.util.ViewModelUtils;
import app.user.UserManager;
import app.util.LevelResources;

import com.sellavo.libbiz.login.UserInfo;
import com.sellavo.libbiz.model.im.RoomFlyChat;
import com.sellavo.libstream.R;
import com.sellavo.libstream.base.IMViewModel;
import com.sellavo.libuikit.layout.HeadFrameLayout;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.concurrent.ConcurrentLinkedQueue;

public class FlyChatLayout extends RelativeLayout {
    /**
     * Each lane's busy state is stored as a Boolean view tag, true while its animation runs.
     */
    public RelativeLayout barrageOne;
    public RelativeLayout barrageTwo;
    public IMViewModel viewModel;
    public TextView nameView;
    public HeadFrameLayout headFrame;
    public TextView messageView;
    public SimpleDraweeView tailView;
    public TextView levelView;
    public RelativeLayout levelBg;
    /**
     * Captured on attach. While it is null, the editor observer does nothing.
     */
    public RelativeLayout.LayoutParams chatLayoutParams;
    private Observer<Boolean> editorOpenObserver;

    public FlyChatLayout(@NonNull Context context) {
        this(context, null);
    }

    public FlyChatLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlyChatLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        viewModel = ViewModelUtils.getViewModel((FragmentActivity) context, IMViewModel.class);
        inflate(context, R.layout.pl_libstream_layout_flychat, this);
        bindViews(context);
    }

    private void bindViews(Context context) {
        barrageOne = findViewById(R.id.ll_barrage_one);
        barrageTwo = findViewById(R.id.ll_barrage_two);
        // The tags start as false so the Boolean casts in dispatchNextChat succeed before any
        // animation has run.
        barrageOne.setTag(false);
        barrageTwo.setTag(false);
    }


    /**
     * When the sender is the current user, the level from the message is copied into the cached
     * UserInfo. Every message is then enqueued, including the user's own.
     */
    public Observer chatObserver = new Observer<RoomFlyChat>() {
        @Override
        public void onChanged(@Nullable RoomFlyChat msg) {
            String uid = UserManager.getInstance().getUserId();
            if (uid.equals(String.valueOf(msg.from.userid))) {
                LiveData<UserInfo> userInfoLd = UserManager.getInstance().getUserInfoLiveData();
                UserInfo userInfo = userInfoLd.getValue();
                userInfo.level = msg.from.level;
            }
            enqueue(msg);
        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered with observeForever, so the removal in onDetachedFromWindow is what ends
        // delivery.
        ImManagerImpl.getInstance().getOrCreateRoomCallback(viewModel.getRoomId()).barrageCallback.observeForever(chatObserver);
        chatLayoutParams = (LayoutParams) getLayoutParams();
        // The activity is the lifecycle owner here. Bottom margin is 35dp while the editor is
        // open and 154dp otherwise.
        editorOpenObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean editorOpen) {
                if (chatLayoutParams == null) {
                    return;
                }
                if (editorOpen) {
                    chatLayoutParams = (LayoutParams) getLayoutParams();
                    chatLayoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.dp_35);
                } else {
                    chatLayoutParams = (LayoutParams) getLayoutParams();
                    chatLayoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.dp_154);
                }
                setLayoutParams(chatLayoutParams);
            }
        };
        // Tied to the activity's lifecycle, which can outlive this view, so onDetachedFromWindow
        // also removes it explicitly.
        viewModel.editorOpenData.observe((LifecycleOwner) getContext(), editorOpenObserver);
    }

    @Override
    public void onDetachedFromWindow() {
        ImManagerImpl.getInstance().getOrCreateRoomCallback(viewModel.getRoomId()).barrageCallback.removeObserver(chatObserver);
        if (editorOpenObserver != null) {
            viewModel.editorOpenData.removeObserver(editorOpenObserver);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Created on the first enqueue. dispatchNextChat runs only after an enqueue, or at the end of
     * an animation that an enqueue started, so it never sees a null queue.
     */
    public ConcurrentLinkedQueue<RoomFlyChat> chatQueue;

    public void enqueue(@NonNull RoomFlyChat msg) {

        if (chatQueue == null) {
            chatQueue = new ConcurrentLinkedQueue<>();
        }

        chatQueue.offer(msg);
        dispatchNextChat();
    }

    private void dispatchNextChat() {
        // barrageTwo is tried first and barrageOne only when barrageTwo is busy. For example,
        // three rapid messages go to barrageTwo, then barrageOne, and the third waits until an
        // onAnimationEnd dispatches it.
        boolean busy = (boolean) barrageTwo.getTag();
        if (!busy) {
            RoomFlyChat msg = chatQueue.poll();
            if (msg != null) {
                animateChat(barrageTwo, msg);
            }
        } else {
            busy = (boolean) barrageOne.getTag();
            if (!busy) {
                RoomFlyChat msg = chatQueue.poll();
                if (msg != null) {
                    animateChat(barrageOne, msg);
                }
            }
        }

    }

    private void animateChat(RelativeLayout layout, RoomFlyChat msg) {
        bindChat(layout, msg);
        // The lane is measured after binding, so the text's length sets how far the lane travels.
        float msgWidth = measureWidth(layout);
        Animation animation = createSlideAnimation(msgWidth);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (layout != null) {
                    layout.setVisibility(VISIBLE);
                    layout.setTag(true);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (layout != null) {
                    layout.setVisibility(INVISIBLE);
                    layout.setTag(false);
                    dispatchNextChat();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The tag is set here as well as in onAnimationStart, because the animation starts only on
        // a later frame. Without this line, an enqueue in between could pick the same lane.
        layout.setTag(true);
        layout.startAnimation(animation);
    }

    private Animation createSlideAnimation(float mWidth) {
        Animation animation;
        // For "ar", the lane slides from one screen width to the left of its position to msgWidth
        // to the right. Otherwise the direction is reversed. For example, on a 1080 px screen with
        // a 400 px lane, the non-"ar" offset moves from 1080 to -400 over 10000 ms.
        if (UserManager.getInstance().getStore().getCurrentLanguage().getValue().equals("ar")) {
            animation = new TranslateAnimation(
                    -getScreenWidth(getContext()),
                    mWidth,
                    0f, 0f);
        } else {
            animation = new TranslateAnimation(
                    getScreenWidth(getContext()),
                    -mWidth,
                    0f, 0f);
        }

        animation.setDuration(10000L);
        return animation;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Measures with UNSPECIFIED specs so the view reports its full natural width. A null view
     * gives 0.
     */
    public static int measureWidth(View view) {
        if (view != null) {
            int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(width, height);
            return view.getMeasuredWidth();
        }
        return 0;
    }

    /**
     * The view fields are looked up again on every bind, so they always point at the most recently
     * bound lane's views.
     */
    public void bindChat(RelativeLayout layout, RoomFlyChat msg) {
        nameView = layout.findViewById(R.id.tv_master_room_dm_name);
        headFrame = layout.findViewById(R.id.ll_head_frame);
        messageView = layout.findViewById(R.id.tv_master_room_dm_message);
        levelView = layout.findViewById(R.id.tv_ulevel);
        levelBg = layout.findViewById(R.id.rl_ulevel_bg);

        tailView = layout.findViewById(R.id.iv_tail);

        //等级
        levelBg.setBackgroundResource(LevelResources.levelBackground(msg.from.level));
        levelView.setText(msg.from.level + "");
        messageView.setText(msg.txt);
        // Shows the avatar and its frame at 54 by 54, falling back to the default icon drawable.
        headFrame.showFrame(54, 54, msg.from.avatar, msg.from.avatar_frame, R.drawable.ic_default_icon);
        nameView.setText(msg.from.nickname);
    }

    /**
     * Builds a rounded rectangle bubble. If bgColor1 fails to parse, the fill falls back to the
     * c_20_black color. A stroke is added only when bgColor2 is non-empty.
     */
    public GradientDrawable createBubble(String bgColor1, String bgColor2, int strokeWidth, int radius) {
        GradientDrawable bubble = new GradientDrawable();
        bubble.setCornerRadius(radius);
        bubble.setShape(GradientDrawable.RECTANGLE);
        try {
            bubble.setColor(Color.parseColor(bgColor1));
        } catch (Exception e) {
            bubble.setColor(getResources().getColor(R.color.c_20_black));
        }
        if (!TextUtils.isEmpty(bgColor2)) {
            bubble.setStroke(strokeWidth, Color.parseColor(bgColor2));
        }
        return bubble;
    }

    /**
     * Replays frame animations from url in a loop. Each completion restarts playback until the
     * first 15-second timer sets loaded, after which the next completion stops the loop.
     */
    public class DelayedImageLoader {
        public boolean loaded = false;

        public void load(String url, ImageView view) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loaded = true;
                }
            }, 15000);
            AnimationFrames.playDirectoryFrames(url, view, null, new Runnable() {
                @Override
                public void run() {
                    if (loaded) {
                        return;
                    }
                    load(url, view);
                }
            });
        }
    }
}
