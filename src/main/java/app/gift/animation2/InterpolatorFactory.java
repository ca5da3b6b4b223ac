/*
 * Keeps one shared instance of each platform interpolator and hands it out through getters, so
 * every caller of a getter receives the same object. The fields are public and not final, so
 * assigning one changes what its getter returns from then on. That includes the bounce that
 * AnimationFactory.shake uses when no interpolator is given.
 */
package app.gift.animation2;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

public class InterpolatorFactory {

    /**
     * Each instance is created once, when the class loads, with the interpolator's default
     * parameters.
     */
    public static Interpolator accelerate = new AccelerateInterpolator();
    public static Interpolator decelerate = new DecelerateInterpolator();
    public static Interpolator accelerateDecelerate = new AccelerateDecelerateInterpolator();
    public static Interpolator anticipate = new AnticipateInterpolator();
    public static Interpolator overshoot = new OvershootInterpolator();
    public static Interpolator anticipateOvershoot = new AnticipateOvershootInterpolator();
    public static Interpolator bounce = new BounceInterpolator();
    public static Interpolator linear = new LinearInterpolator();

    public static Interpolator getAnticipate() {
        return anticipate;
    }

    public static Interpolator getBounce() {
        return bounce;
    }

    public static Interpolator getLinear() {
        return linear;
    }

    public static Interpolator getAccelerate() {
        return accelerate;
    }

    public static Interpolator getDecelerate() {
        return decelerate;
    }

    public static Interpolator getOvershoot() {
        return overshoot;
    }

    public static Interpolator getAccelerateDecelerate() {
        return accelerateDecelerate;
    }

    public static Interpolator getAnticipateOvershoot() {
        return anticipateOvershoot;
    }

}
