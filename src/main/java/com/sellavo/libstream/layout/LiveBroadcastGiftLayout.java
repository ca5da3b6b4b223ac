/*
 * Shows gift broadcast messages one at a time as a sliding banner. Messages arrive through
 * messageObserver and go into messageQueue; the observer is registered on the IM manager's gift
 * broadcast LiveData only while the view is attached. showNextMessage polls one message, fills
 * messageText through showGiftMessage and starts a slide-in on visitorContainer. When the slide
 * ends, a hold-then-fade-out follows, and its end callback clears isAnimating and calls
 * showNextMessage again. That chain drains the queue one message per cycle, and an empty poll
 * hides the whole layout.
 */
package com.sellavo.libstream.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.im.ImManagerImpl;
import app.live.ui.span.ClickableColorSpan;
import app.user.UserManager;

import com.sellavo.libbiz.model.config.GiftJsonModel;
import com.sellavo.libbiz.model.im.AllRoomMsgModel;
import com.sellavo.libstream.R;

import java.util.concurrent.ConcurrentLinkedQueue;

public class LiveBroadcastGiftLayout extends FrameLayout {
    /**
     * Used twice: as the slide-in duration and as the start offset that holds the banner still
     * before the fade-out begins.
     */
    public static final int DISPLAY_DURATION = 2000; // 显示时长2秒
    public TextView messageText;
    public ViewGroup visitorContainer;
    /**
     * Width in pixels, read once in initViews. Both slide distances are exactly this many pixels,
     * e.g. 1080 makes the banner enter from 1080 px off to the right.
     */
    public int screenWidth;
    public String locale;
    // 消息队列
    public ConcurrentLinkedQueue<AllRoomMsgModel> messageQueue;
    /**
     * Set true when a message is polled for display and false when the fade-out ends. While true,
     * showNextMessage leaves queued messages waiting.
     */
    public boolean isAnimating = false;

    /**
     * Kept so onDetachedFromWindow can cancel the running slide-in; each message replaces it with
     * a new instance.
     */
    public TranslateAnimation slideAnimation;
    // 获取屏幕宽度
    public int getScreenWidth() {
        // Reads the default display's metrics, so the value is the full display width in pixels,
        // not the width of this view.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public LiveBroadcastGiftLayout(Context context) {
        this(context, null);
    }

    public LiveBroadcastGiftLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveBroadcastGiftLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Starts hidden; showNextMessage makes it visible only once a message is polled.
        inflate(context, R.layout.pl_libstream_layout_broadcast_gift_common, this);
        screenWidth = getScreenWidth();
        messageText =  findViewById(R.id.tv_station_radio_msg);
        visitorContainer =  findViewById(R.id.rl_visitor_in);
        setVisibility(GONE);
    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // observeForever is not bound to a lifecycle, so only the removal in onDetachedFromWindow
        // stops delivery.
        ImManagerImpl.getInstance().giftBroadcastCallbacks.callback.observeForever(messageObserver);
    }

    @Override
    public void onDetachedFromWindow() {
        ImManagerImpl.getInstance().giftBroadcastCallbacks.callback.removeObserver(messageObserver);
        if (slideAnimation != null) {
            slideAnimation.cancel();
        }
        super.onDetachedFromWindow();
    }

    // 消息入队
    public void enqueueMessage(AllRoomMsgModel message) {
        // Created on first use. showNextMessage reads the queue without a null check, which holds
        // because it is only called from here or from the fade-out callback, and both run after a
        // message was queued.
        if (messageQueue == null) {
            messageQueue = new ConcurrentLinkedQueue<>();
        }
        // ConcurrentLinkedQueue rejects null elements, so a null message from the observer throws
        // here.
        messageQueue.offer(message); // 放入队列

        // 如果当前没有动画，立即显示消息
        showNextMessage();
    }

    /**
     * Queues every value posted to the gift broadcast LiveData, including a value it already holds
     * when the observer is registered.
     */
    public Observer<AllRoomMsgModel> messageObserver = new Observer<AllRoomMsgModel>() {
        @Override
        public void onChanged(@Nullable AllRoomMsgModel message) {
            enqueueMessage(message);
        }
    };

    // 显示队列中的下一条消息
    private void showNextMessage() {
        // 动画进行中时不处理
        if (isAnimating) {
            return;
        }

        // Takes the oldest message; null means the queue is empty and leads to the hide branch.
        AllRoomMsgModel nextMessage = messageQueue.poll();
        if (nextMessage != null) {
            isAnimating = true;
            // 立即清除旧内容
            clearMessage();

            showGiftMessage(nextMessage); // 内容更新
            setVisibility(VISIBLE);
            startSlideAnimation(); // 触发动画

            setOnClickListener(null);
        } else {
            // 队列为空时隐藏布局
            isAnimating = false;
            // Reached when a finished cycle finds nothing queued, so the banner disappears after
            // the last message.
            setVisibility(GONE);
            setOnClickListener(null);
        }
    }

    private void startSlideAnimation() {
        // 第一阶段：消息滑入动画（从右向左），从屏幕右侧外滑入
        slideAnimation = new TranslateAnimation(
                screenWidth, 0, // 起始位置：屏幕右侧（正值表示右侧）
                0, 0
        );
        // For language code "ar" the start offset is mirrored to -screenWidth, so the banner
        // enters from the left; the exit below is mirrored the same way.
        if(UserManager.getInstance().getStore().getCurrentLanguage().getValue().equals("ar")) {
            //阿语：从屏幕左侧外滑入
            slideAnimation = new TranslateAnimation(
                    -screenWidth, 0, // 起始位置：屏幕左侧（负值表示左侧）
                    0, 0
            );
        }

        slideAnimation.setDuration(DISPLAY_DURATION); // 动画时长2秒
        slideAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;}

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // 开启跑马灯效果
                messageText.setSelected(true);

                // 第二阶段：左滑+渐隐
                AnimationSet moveAndFadeSet = new AnimationSet(true);
                // Only this child of the set carries an end callback, and that callback is what
                // releases isAnimating and advances the queue.
                AlphaAnimation alphaOut = new AlphaAnimation(1.0f, 0.0f);
                alphaOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // 动画完成后的清理
                        isAnimating = false;
                        showNextMessage(); // 显示下一条消息
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                // 默认向左移出
                TranslateAnimation translateOut = new TranslateAnimation(
                        0, -screenWidth, // 向左移出屏幕
                        0, 0
                );

                if(UserManager.getInstance().getStore().getCurrentLanguage().getValue().equals("ar")) {
                    //阿语：向右移出屏幕
                    translateOut = new TranslateAnimation(
                            0, screenWidth, // 向右移出屏幕（正值表示右侧）
                            0, 0
                    );
                }

                moveAndFadeSet.addAnimation(alphaOut);
                moveAndFadeSet.addAnimation(translateOut);
                // Example with the 2000 ms constant: the slide-in takes 2000 ms, the banner then
                // rests for the 2000 ms start offset, and fading and sliding out take 3000 ms
                // together. Each message therefore occupies about 7000 ms before the next one
                // starts.
                moveAndFadeSet.setDuration(3000); // 3秒后移到屏幕外
                moveAndFadeSet.setStartOffset(DISPLAY_DURATION); // 停留2秒后开始消失
                // Keeps the faded, off-screen end state on visitorContainer until the next
                // startAnimation call replaces the animation.
                moveAndFadeSet.setFillAfter(true);
                moveAndFadeSet.setInterpolator(new AccelerateDecelerateInterpolator());

                visitorContainer.startAnimation(moveAndFadeSet);
            }
        });
        visitorContainer.startAnimation(slideAnimation);
    }

    private void showGiftMessage(AllRoomMsgModel message) {
        GiftJsonModel.GiftsBean gift= UserManager.getInstance().getGiftResourceManager().findGiftById(message.getExtra().getGiftid());
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // 添加用户昵称（带颜色）
        appendColoredText(builder, message.from.nickname+" ", Color.parseColor("#F4E333"), null);
        //添加固定文案
        appendColoredText(builder, getContext().getString(R.string.to_anchor)+" ", Color.parseColor("#ffffff"), null);
        // 添加给哪个主播（带颜色）
        appendColoredText(builder, message.getExtra().getAnchor()+" ", Color.parseColor("#F4E333"), null);
        // 添加送出的文案
        appendColoredText(builder, getContext().getString(R.string.a_an), Color.parseColor("#ffffff"), null);
        // 添加礼物名称（带颜色）
        appendColoredText(builder, gift.getName(), Color.parseColor("#ffffff"), null);

        // The text reads the nickname, the to_anchor string, the anchor, then the a_an string
        // directly followed by the gift name. Nickname and anchor are colored #F4E333 and the rest
        // white; only the first three parts end with a space.
        messageText.setText(builder);
    }

    // 清除消息
    public void clearMessage() {
        messageText.setText("");
    }

    /**
     * Wraps the whole text in one span covering 0 to its length: a ClickableColorSpan when a
     * listener is given, otherwise a plain ForegroundColorSpan. Every call in this class passes
     * null, so the gift text is colored but not clickable.
     */
    public static void appendColoredText(SpannableStringBuilder builder, CharSequence text, int color, ClickableColorSpan.ClickListener listener) {
        SpannableString spannableString = new SpannableString(text);
        if(listener != null){
            spannableString.setSpan(new ClickableColorSpan(color, listener), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
            spannableString.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        builder.append(spannableString);
    }

}
