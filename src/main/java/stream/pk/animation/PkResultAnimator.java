/*
 * Drives PK overlay animations on views supplied by the caller. It plays a two-stage banner motion
 * (slide in, hold, then fade out sideways and hide), frame playback of results and countdowns
 * through LazyAnimationFrames, and starts an AnimationDrawable on an ImageView. The slide
 * directions swap when the user's current language is "ar". Each slide stage keeps its Animation
 * objects in fields. The end listeners read those fields back through the static accessors, and
 * cancelAnimations cancels and clears them; clearing a field stops its fade stage from being
 * chained.
 */
package stream.pk.animation;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import app.animation.frames.LazyAnimationFrames;
import app.user.UserManager;

import com.sellavo.libstream.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * PK结果和框架动画工具类
 * 播放一侧滑入->停顿->平移+淡出隐藏
 * 播放结果
 * 播放框架
 * 播放倒计时
 */
public class PkResultAnimator {
    // 动画持续时间常量（毫秒）
    public static final long SLIDE_DURATION = 1200;
    /**
     * Timeline of playSlideIn or playSlideOut: the slide takes 1200ms, the fade waits
     * OFFSET_DURATION (1200ms) after the slide ends, then fades for 500ms. The view is therefore
     * hidden about 2900ms after the start.
     */
    public static final long FADE_DURATION = 500;
    public static final long OFFSET_DURATION = 1200;
    public static final long HOLD_DURATION = 1500;
    // 动画类型
    public static final String SIDE_LEFT = "left";
    public static final String SIDE_RIGHT = "right";

    @Retention(RetentionPolicy.SOURCE)
    public @interface AnimationType {
    }

    // 结果类型
    public static final int STATE_WIN = 0;
    public static final int STATE_DRAW = 1;
    public static final int STATE_FAIL = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ResultType {
    }

    public AnimationSet animationSet;
    public Animation slideInAnimation;
    public Animation fadeAnimation;
    public Animation slideOutAnimation;
    public Animation fadeOutAnimation;
    /**
     * Indexed by the STATE_ constants (0 win, 1 draw, 2 fail); getResultRes relies on this order.
     */
    public int[] resultFrames = {R.drawable.pl_libstream_pk_win_animation,
            R.drawable.pl_libstream_pk_draw_animation,
            R.drawable.pl_libstream_pk_fail_animation};
    public int[] countdownFrames = {R.drawable.win_00000,
            R.drawable.icon_pk_frame_fail,
            R.drawable.icon_pk_frame_draw
    };

    /**
     * 滑入后停顿，再平移淡出隐藏的动画
     */
    public void playSlideIn(final View view) {
        // The language value must be non-null here. For "ar" the banner slides in from the right
        // and fades while moving left; otherwise it slides in from the left and fades while moving
        // right.
        if (UserManager.getInstance().getStore().getCurrentLanguage().getValue().equals("ar")) {
            slideInAnimation = AnimationFactory.createSlideFromRight(SLIDE_DURATION, new DecelerateInterpolator());
            fadeAnimation = AnimationFactory.createFadeUp(FADE_DURATION, new DecelerateInterpolator());
        } else {
            slideInAnimation = AnimationFactory.createSlideFromLeft(SLIDE_DURATION, new AccelerateInterpolator());
            fadeAnimation = AnimationFactory.createFadeDown(FADE_DURATION, new DecelerateInterpolator());
        }

        slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The fade is read from the field when the slide ends, not captured when it was
                // created. If cancelAnimations cleared the field in the meantime, nothing is
                // chained and the view stays where the slide left it.
                if(getFadeAnimation(PkResultAnimator.this) != null) {
                    // The start offset makes the view hold for OFFSET_DURATION before fading. The
                    // fade has no fillAfter, so setting GONE in its end listener is what keeps the
                    // view hidden.
                    getFadeAnimation(PkResultAnimator.this).setStartOffset(OFFSET_DURATION);
                    getFadeAnimation(PkResultAnimator.this).setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            view.setVisibility(View.GONE);
                        }
                    });
                    view.startAnimation(getFadeAnimation(PkResultAnimator.this));
                }
            }
        });
        view.startAnimation(slideInAnimation);
    }

    /**
     * Used by the slide listeners to read the current field value of the given animator when the
     * slide ends.
     */
    public static Animation getFadeAnimation(PkResultAnimator pkResultAnimator) {
        return pkResultAnimator.fadeAnimation;
    }

    public static Animation getFadeOutAnimation(PkResultAnimator pkResultAnimator) {
        return pkResultAnimator.fadeOutAnimation;
    }

    /**
     * 从另一侧滑入后停顿，再平移淡出隐藏的动画
     */
    public void playSlideOut(final View view) {
        // Uses the opposite sides to playSlideIn: for "ar" the banner enters from the left and
        // fades right, otherwise it enters from the right and fades left. Its own fields let this
        // run alongside playSlideIn on another view.
        if (UserManager.getInstance().getStore().getCurrentLanguage().getValue().equals("ar")) {
            slideOutAnimation = AnimationFactory.createSlideFromLeft(SLIDE_DURATION, new AccelerateInterpolator());
            fadeOutAnimation = AnimationFactory.createFadeDown(FADE_DURATION, new DecelerateInterpolator());
        } else {
            slideOutAnimation = AnimationFactory.createSlideFromRight(SLIDE_DURATION, new AccelerateInterpolator());
            fadeOutAnimation = AnimationFactory.createFadeUp(FADE_DURATION, new DecelerateInterpolator());
        }
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Same late lookup as in playSlideIn, so cancelAnimations also stops this chain.
                if(getFadeOutAnimation(PkResultAnimator.this) != null) {
                    getFadeOutAnimation(PkResultAnimator.this).setStartOffset(OFFSET_DURATION);
                    getFadeOutAnimation(PkResultAnimator.this).setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            view.setVisibility(View.GONE);
                        }
                    });
                    view.startAnimation(getFadeOutAnimation(PkResultAnimator.this));
                }
            }
        });
        view.startAnimation(slideOutAnimation);
    }

    /**
     * 结果展示动画
     */
    public void showPkResult(final ImageView view, final String resultText, @ResultType int result) {
        // A missing view, or an unknown result code, leaves the view untouched. getResultRes maps
        // anything but 0, 1 or 2 to 0.
        if (view == null) {
            return;
        }
        int resultRes = getResultRes(result);
        if (resultRes == 0) {
            return;
        }

        // The first Runnable makes the view visible; the second forwards the view and resultText
        // to onResultShown. LazyAnimationFrames decides when each one runs.
        LazyAnimationFrames.playResourceFrames(resultRes,
                view,
                new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.VISIBLE);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        onResultShown(view, resultText);
                    }
                });
    }

    public void onResultShown(ImageView view, String resultText) {

    }

    /**
     * 框架序列帧动画
     */
    public void playFrameAnimation(final ImageView view, @DrawableRes int frameRes) {
        if (view == null) {
            return;
        }
        view.setImageResource(frameRes);
        // The cast requires frameRes to be an animation-list drawable; any other drawable type
        // throws ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) view.getDrawable();
        animationDrawable.start();
    }

    /**
     * 获取结果资源
     */
    @DrawableRes
    private int getResultRes(int result) {
        int resultRes = 0;
        // For example, STATE_DRAW (1) returns resultFrames[1], which is
        // pl_libstream_pk_draw_animation. Any other value keeps 0, which showPkResult treats as no
        // result.
        switch (result) {
            case STATE_WIN:
                resultRes = resultFrames[STATE_WIN];
                break;
            case STATE_DRAW:
                resultRes = resultFrames[STATE_DRAW];
                break;
            case STATE_FAIL:
                resultRes = resultFrames[STATE_FAIL];
                break;
        }
        return resultRes;
    }

    /**
     * 获取框架资源
     */
    @DrawableRes
    private int getFrameRes(int result) {
        int frameRes = 0;
        // Values outside the three states fall through and return 0.
        switch (result) {
            case STATE_WIN:
                frameRes = countdownFrames[STATE_WIN];
                break;
            case STATE_DRAW:
                frameRes = countdownFrames[STATE_DRAW];
                break;
            case STATE_FAIL:
                frameRes = countdownFrames[STATE_FAIL];
                break;
        }
        return frameRes;
    }

    /**
     * 倒计时显示
     */
    public void showCountdown(final ImageView view, int second) {
        if (view == null) {
            return;
        }

        // second must be 1 to 30, or getCountdownFrame throws. No start or end callbacks are
        // passed.
        LazyAnimationFrames.playResourceFrames(PkCountdown.getCountdownFrame(second),
                        view,
                null,
                null);
    }

    /**
     * 统一取消所有动画
     */
    public void cancelAnimations() {
        // Each field is cancelled and then set to null. A slide whose end callback fires later
        // finds no fade to chain, and a second call to this method finds nothing to cancel.
        if (slideInAnimation != null) {
            slideInAnimation.cancel();
            slideInAnimation = null;
        }
        if (fadeAnimation != null) {
            fadeAnimation.cancel();
            fadeAnimation = null;
        }
        if (slideOutAnimation != null) {
            slideOutAnimation.cancel();
            slideOutAnimation = null;
        }
        if (fadeOutAnimation != null) {
            fadeOutAnimation.cancel();
            fadeOutAnimation = null;
        }
        if (animationSet != null) {
            animationSet.cancel();
            animationSet = null;
        }
    }
}
