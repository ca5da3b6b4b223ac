/*
 * Runs AnimationFactory's animations on a view described by an AnimationOptions object. Each
 * wrapper builds an animation, then applyOptions overwrites its interpolator, duration and repeat
 * count from the options and attaches a listener. That listener forwards start and end to
 * options.callback and may finish options.activity. The animation is then set on the target and
 * started when options.animate is true. When options.activity is set, the target becomes the root
 * of the activity's content layout, replacing any targetView, and that value is written back into
 * the options. rotateXFlip takes a separate path through a property animator on rotationX.
 */
package app.gift.animation2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

public abstract class AnimationHelper {

    /**
     * Holds the options by reference and reads them at each event, so changes made to the options
     * object after the animation is built change what happens on start and end.
     */
    public static class AnimationCallbacks implements Animation.AnimationListener {

        public AnimationOptions options;

        public AnimationCallbacks(AnimationOptions options) {
            this.options = options;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (this.options.callback != null) this.options.callback.onStart();
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // onEnd runs before finish() is called on the activity.
            if (this.options.callback != null) this.options.callback.onEnd();
            // Finish the target activity after animation end
            if (this.options.activity != null && this.options.finishOnEnd)
                this.options.activity.finish();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * The same start and end handling for property animators. A cancelled Animator also reports
     * onAnimationEnd, so cancelling still runs onEnd and may finish the activity.
     */
    public static class AnimatorCallbacks implements Animator.AnimatorListener {

        public AnimationOptions options;

        public AnimatorCallbacks(AnimationOptions options) {
            this.options = options;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            if (this.options.callback != null) this.options.callback.onStart();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (this.options.callback != null) this.options.callback.onEnd();
            // Finish the target activity after animation end
            if (this.options.activity != null && this.options.finishOnEnd)
                this.options.activity.finish();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * Options replace what the builder set: interpolator, duration (default 600 ms) and repeat
     * count (default 0). With default options, shake runs 600 ms, linear, and keeps its own repeat
     * count.
     */
    public static void applyOptions(AnimationOptions options, Animation animation) {
        animation.setInterpolator(options.interpolator);
        animation.setDuration(options.durationMs);
        animation.setRepeatCount(options.repeatCount);
        // setAnimationListener replaces any listener already on the animation; only this one is
        // kept.
        animation.setAnimationListener(new AnimationCallbacks(options));

        // This runs before the target is used, so an activity always wins over a targetView passed
        // in. With neither set, targetView stays null and the next line throws.
        if (options.activity != null) options.targetView = getContentView(options.activity);
        options.targetView.setAnimation(animation);

        // With animate false the animation is attached to the view but not started here.
        if (options.animate) options.targetView.startAnimation(animation);
    }

    public static Animation spin(@NonNull AnimationOptions options) {
        // Each wrapper like this passes options.interpolator to the builder, and applyOptions then
        // sets it again. It returns the animation already attached to, and usually started on, the
        // target.
        Animation animation = AnimationFactory.spin(options.interpolator);
        applyOptions(options, animation);
        return animation;
    }

    public static Animation spinReverse(@NonNull AnimationOptions options) {
        Animation animation = AnimationFactory.spinReverse(options.interpolator);
        applyOptions(options, animation);
        return animation;
    }

    public static Animation rotateInLeft(@NonNull AnimationOptions options) {
        Animation animation = AnimationFactory.rotateInLeft(options.interpolator);
        applyOptions(options, animation);
        return animation;
    }

    public static Animation rotateHalfTurn(@NonNull AnimationOptions options) {
        Animation animation = AnimationFactory.rotateHalfTurn(options.interpolator);
        applyOptions(options, animation);
        return animation;
    }

    public static Animation rotateInCorner(@NonNull AnimationOptions options) {
        Animation animation = AnimationFactory.rotateInCorner(options.interpolator);
        applyOptions(options, animation);
        return animation;
    }

    public static Animation rotateOutCorner(@NonNull AnimationOptions options) {
        Animation animation = AnimationFactory.rotateOutCorner(options.interpolator);
        applyOptions(options, animation);
        return animation;
    }

    public static Animation scaleIn(@NonNull AnimationOptions options) {
        Animation animation = AnimationFactory.scaleIn(options.interpolator);
        applyOptions(options, animation);
        return animation;
    }

    public static Animation scaleInTopLeft(@NonNull AnimationOptions options) {
        Animation animation = AnimationFactory.scaleInTopLeft(options.interpolator);
        applyOptions(options, animation);
        return animation;
    }

    public static Animation scaleOut(@NonNull AnimationOptions options) {
        Animation animation = AnimationFactory.scaleOut(options.interpolator);
        applyOptions(options, animation);
        return animation;
    }

    public static Animation scaleOutTopLeft(@NonNull AnimationOptions options) {
        Animation animation = AnimationFactory.scaleOutTopLeft(options.interpolator);
        applyOptions(options, animation);
        return animation;
    }

    public static Animation scaleXIn(@NonNull AnimationOptions options) {
        Animation animation = AnimationFactory.scaleXIn(options.interpolator);
        applyOptions(options, animation);
        return animation;
    }

    public static Animation scaleXOut(@NonNull AnimationOptions options) {
        Animation animation = AnimationFactory.scaleXOut(options.interpolator);
        applyOptions(options, animation);
        return animation;
    }

    public static Animation scaleYIn(@NonNull AnimationOptions options) {
        Animation animation = AnimationFactory.scaleYIn(options.interpolator);
        applyOptions(options, animation);
        return animation;
    }

    public static Animation scaleYOut(@NonNull AnimationOptions options) {
        Animation animation = AnimationFactory.scaleYOut(options.interpolator);
        applyOptions(options, animation);
        return animation;
    }

    public static Animation flipFromCenter(@NonNull AnimationOptions options) {
        Flip3DAnimation animation = null;
        // The activity branch is checked first and uses half the display size, e.g. (540, 960) on
        // a 1080 x 1920 display. Otherwise the pivot is the view's center in its parent's
        // coordinates: a view at left 100 with width 200 gives x = 100 + 200 / 2 = 200. Integer
        // division drops the half pixel of odd sizes.
        if (options.activity != null) {
            WindowManager windowMgr = options.activity.getWindowManager();
            int width = windowMgr.getDefaultDisplay().getWidth();
            int height = windowMgr.getDefaultDisplay().getHeight();
            animation = new Flip3DAnimation(width / 2, height / 2, false);
        } else if (options.targetView != null) {
            int centerX = options.targetView.getLeft() + options.targetView.getWidth() / 2;
            int centerY = options.targetView.getTop() + options.targetView.getHeight() / 2;
            animation = new Flip3DAnimation(centerX, centerY, false);
        }
        // applyOptions replaces the flip's own 800 ms with options.durationMs, and in the activity
        // case swaps targetView for the content root.
        applyOptions(options, animation);
        return animation;
    }

    public static Animation fadeIn(@NonNull AnimationOptions options) {
        // The fade builders take no interpolator, so options.interpolator reaches the animation
        // only through applyOptions.
        Animation animation = AnimationFactory.fadeIn();
        applyOptions(options, animation);
        return animation;
    }

    public static Animation fadeOut(@NonNull AnimationOptions options) {
        Animation animation = AnimationFactory.fadeOut();
        applyOptions(options, animation);
        return animation;
    }

    public static Animation slideInBottom(@NonNull AnimationOptions options) {
        Animation animation = AnimationFactory.slideInBottom(options.interpolator);
        applyOptions(options, animation);
        return animation;
    }

    public static Animation slideInLeft(@NonNull AnimationOptions options) {
        Animation animation = AnimationFactory.slideInLeft(options.interpolator);
        applyOptions(options, animation);
        return animation;
    }

    public static Animation slideInRight(@NonNull AnimationOptions options) {
        Animation animation = AnimationFactory.slideInRight(options.interpolator);
        applyOptions(options, animation);
        return animation;
    }

    public static Animation slideInTop(@NonNull AnimationOptions options) {
        Animation animation = AnimationFactory.slideInTop(options.interpolator);
        applyOptions(options, animation);
        return animation;
    }

    public static Animation slideOutBottom(@NonNull AnimationOptions options) {
        Animation animation = AnimationFactory.slideOutBottom(options.interpolator);
        applyOptions(options, animation);
        return animation;
    }

    public static Animation slideOutLeft(@NonNull AnimationOptions options) {
        Animation animation = AnimationFactory.slideOutLeft(options.interpolator);
        applyOptions(options, animation);
        return animation;
    }

    public static Animation slideOutRight(@NonNull AnimationOptions options) {
        Animation animation = AnimationFactory.slideOutRight(options.interpolator);
        applyOptions(options, animation);
        return animation;
    }

    public static Animation slideOutTop(@NonNull AnimationOptions options) {
        Animation animation = AnimationFactory.slideOutTop(options.interpolator);
        applyOptions(options, animation);
        return animation;
    }

    public static ObjectAnimator rotateXFlip(@NonNull AnimationOptions options) {
        // Same choice of target as applyOptions. Here options.repeatCount is not applied, and the
        // animator drives the view's rotationX property instead of being attached to the view.
        if (options.activity != null) options.targetView = getContentView(options.activity);

        // Turns the view about its horizontal axis from -180 to 0 degrees, ending flat. The pivot
        // is the view's own pivotX and pivotY.
        ObjectAnimator animation = ObjectAnimator.ofFloat(options.targetView, "rotationX", -180, 0);
        animation.setInterpolator(options.interpolator);
        animation.setDuration(options.durationMs);

        // Callbacks for Animation Life Cycle
        if (options.callback != null || (options.activity != null && options.finishOnEnd)) {
            // options.callback and finishOnEnd are both handled through this listener.
            animation.addListener(new AnimatorCallbacks(options));
        }

        // Plays through a one-item AnimatorSet. With animate false the caller gets the animator
        // unstarted and must call start() itself.
        if (options.animate) {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(animation);
            animatorSet.start();
        }

        return animation;
    }

    /**
     * @param repeatCount Pass in null for default repetitions
     */
    public static Animation shake(@NonNull AnimationOptions options, Integer repeatCount) {
        // applyOptions sets options.repeatCount, so the count the shake was built with is put back.
        Animation animation = AnimationFactory.shake(options.interpolator, repeatCount);
        int repeats = animation.getRepeatCount();
        applyOptions(options, animation);
        // With repeatCount null the builder sets 1, applyOptions sets options.repeatCount (0 by
        // default), and this line restores 1, so the shake still plays twice.
        animation.setRepeatCount(repeats);
        return animation;
    }


    /**
     * android.R.id.content is the frame that holds the layout given to setContentView, so child 0
     * is that layout's root. getChildAt returns null when the frame has no children, for example
     * before setContentView.
     */
    public static View getContentView(Activity activity) {
        ViewGroup viewGroup = activity.findViewById(android.R.id.content);
        return viewGroup.getChildAt(0);
    }

    /**
     * The listeners hold this object by reference, and applyOptions and rotateXFlip write
     * targetView into it. Reusing one instance therefore carries those changes into the next call.
     */
    public static class AnimationOptions {

        /**
         * The view to animate, when option.activity is not null, this will at first init to activity root view.
         */
        public View targetView;
        public Activity activity;
        /**
         * Milliseconds; overrides every builder's duration, including the 400 ms shake and the
         * flip's 800 ms.
         */
        public long durationMs = 600;
        /**
         * Each options object gets its own LinearInterpolator, which replaces the interpolator
         * chosen by the builders.
         */
        public Interpolator interpolator = new LinearInterpolator();
        /**
         * Extra runs after the first, so 0 plays once; shake puts back its own count after
         * applying this.
         */
        public int repeatCount = 0;
        /**
         * Acts only when activity is non-null; the activity is finished from the end callback.
         */
        public boolean finishOnEnd;
        /**
         * When false, the animation is built and attached but not started.
         */
        public boolean animate = true;
        public TransitionCallback callback;
    }
}
