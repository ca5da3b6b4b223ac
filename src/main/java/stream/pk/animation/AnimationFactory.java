/*
 * Static helpers that build Android view animations. They cover sliding in from either side,
 * fading out while shifting sideways, and plain translate, scale and alpha animations with fixed
 * pivots. Each call returns a new, unstarted Animation, so callers can attach listeners, offsets
 * or start times without affecting other callers.
 */
package stream.pk.animation;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationFactory {
    // 基础工厂方法
    public static Animation createSlideFromLeft(long duration, Interpolator interpolator) {
        // X runs from -1.0 to 0 times the view's own width, so the view starts one full width to
        // the left of its laid-out spot and ends on it. fillAfter keeps that final frame, and a
        // null interpolator leaves the default in place.
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        animation.setFillAfter(true);
        animation.setDuration(duration);
        if (interpolator != null) {
            animation.setInterpolator(interpolator);
        }
        return animation;
    }

    public static Animation createSlideFromRight(long duration, Interpolator interpolator) {
        // Mirror of createSlideFromLeft that starts +1.0 width to the right. For example, a
        // 300px-wide view begins 300px right of its spot and slides to 0.
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        animation.setFillAfter(true);
        animation.setDuration(duration);
        if (interpolator != null) {
            animation.setInterpolator(interpolator);
        }
        return animation;
    }

    public static Animation createFadeUp(long duration, Interpolator interpolator){
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        TranslateAnimation moveDown = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -0.2f,  // 向左移动20%
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);

        // AnimationSet(true) makes the children share the set's interpolator, and setDuration on
        // the set applies to both children. As a result, alpha 1 to 0 and the shift to -20% of the
        // width (60px for a 300px view) run together.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(alpha);
        set.addAnimation(moveDown);
        set.setDuration(duration);
        if (interpolator != null) {
            set.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        return set;
    }


    public static Animation createFadeDown(long duration, Interpolator interpolator){
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        // Same structure as createFadeUp, but the shift goes to +20% of the width, to the right.
        TranslateAnimation moveDown = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0.2f,  // 向右移动20%
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(alpha);
        set.addAnimation(moveDown);
        set.setDuration(duration);
        if (interpolator != null) {
            set.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        return set;
    }

    public static Animation createTranslate(float fromX, float toX, float fromY, float toY) {
        // Uses TranslateAnimation's absolute form, so the values are pixel offsets from the view's
        // position, unlike createRelativeTranslate.
        return new TranslateAnimation(fromX, toX, fromY, toY);
    }

    // 中心缩放
    public static Animation createCenterScale(float fromX, float toX, float fromY, float toY) {
        // Pivot at 50% of width and height: scaling from 0 to 1 grows the view outward from its
        // middle point.
        return new ScaleAnimation(fromX, toX, fromY, toY,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
    }

    // 左上角缩放
    public static Animation createCornerScale(float fromX, float toX, float fromY, float toY) {
        // Pivot at 0,0 of the view, so the top-left corner stays fixed while the rest grows or
        // shrinks.
        return new ScaleAnimation(fromX, toX, fromY, toY,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
    }

    public static Animation createAlpha(float fromAlpha, float toAlpha) {
        return new AlphaAnimation(fromAlpha, toAlpha);
    }

    // 右上角缩放
    public static Animation createTopRightScale(float fromX, float toX, float fromY, float toY) {
        return new ScaleAnimation(fromX, toX, fromY, toY,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0f);
    }

    // 相对自身坐标系的平移动画
    public static Animation createRelativeTranslate(float fromX, float toX, float fromY, float toY) {
        // Values are fractions of the view's own size. For example, fromX -1 with toX 0 on a
        // 200px-wide view moves it from 200px left of its place onto it.
        return new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, fromX,
                Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, toY);
    }
}
