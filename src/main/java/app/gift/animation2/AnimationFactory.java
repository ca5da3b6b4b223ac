/*
 * Builds ready-made view animations (fades, rotations, 3D flips, scales, slides, spins and a
 * shake) and returns a new instance on every call. Every builder except shake sets fillAfter, so
 * the view keeps the final transform, and uses durationShort. Builders that take an interpolator
 * apply it only when it is non-null; otherwise the Animation default is kept. Each call also
 * stores its result in the static field for its type, overwriting what an earlier call left there.
 * Rotation and scale pivots and slide and shake distances are fractions of the parent's size,
 * while the flips use fixed pixel pivots.
 */
package app.gift.animation2;

import android.animation.ObjectAnimator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationFactory {

    /**
     * Duration in milliseconds read by every builder here except shake, which uses a fixed 400 ms.
     * Changing it affects later calls only, not animations already built.
     */
    public static long durationShort = 600;
    public static long durationLong = 1000;

    /**
     * Each of these fields holds only the last animation built by the matching builder, and the
     * next call replaces the reference. A caller that needs an animation later should keep the
     * returned value rather than read these fields.
     */
    public static TranslateAnimation translateAnim;
    public static AlphaAnimation alphaAnim;
    public static RotateAnimation rotateAnim;
    public static Flip3DAnimation flipAnim;
    public static ScaleAnimation scaleAnim;
    public static ObjectAnimator objectAnim;
    public static int pendingIndex;
    public static int pendingCount;

    public static Animation fadeIn() {
        // Alpha rises from 0 (invisible) to 1 (opaque). No interpolator parameter exists here, so
        // the Animation default applies unless a caller sets one afterwards.
        alphaAnim = new AlphaAnimation(0, 1);
        alphaAnim.setFillAfter(true);
        alphaAnim.setDuration(durationShort);
        return alphaAnim;
    }

    public static Animation fadeOut() {
        // fillAfter keeps the view at alpha 0 after the end instead of letting it snap back to
        // fully visible.
        alphaAnim = new AlphaAnimation(1, 0);
        alphaAnim.setFillAfter(true);
        alphaAnim.setDuration(durationShort);
        return alphaAnim;
    }

    public static Animation rotateInLeft(Interpolator interpolator) {
        // Positive degrees are clockwise, so -90 to 0 swings the view a quarter turn clockwise
        // into place. The pivot is x 0 and y half the parent's height, in the view's own
        // coordinates: for a parent 1000 px tall the pivot is (0, 500).
        rotateAnim = new RotateAnimation(-90, 0, RotateAnimation.RELATIVE_TO_PARENT, 0.0f, RotateAnimation.RELATIVE_TO_PARENT, 0.5f);
        if (interpolator != null) {
            rotateAnim.setInterpolator(interpolator);
        }
        rotateAnim.setFillAfter(true);
        rotateAnim.setDuration(durationShort);
        return rotateAnim;
    }

    public static Animation rotateHalfTurn(Interpolator interpolator) {
        // Same pivot as rotateInLeft, turning 180 degrees clockwise; fillAfter leaves the view
        // upside down at the end.
        rotateAnim = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_PARENT, 0.0f, RotateAnimation.RELATIVE_TO_PARENT, 0.5f);
        if (interpolator != null) {
            rotateAnim.setInterpolator(interpolator);
        }
        rotateAnim.setFillAfter(true);
        rotateAnim.setDuration(durationShort);
        return rotateAnim;
    }

    public static Animation rotateInCorner(Interpolator interpolator) {
        // Both pivot fractions are 0, so the view swings in around its own top-left corner instead
        // of the left-middle point used by rotateInLeft.
        rotateAnim = new RotateAnimation(-90, 0, RotateAnimation.RELATIVE_TO_PARENT, 0.0f, RotateAnimation.RELATIVE_TO_PARENT, 0.0f);
        if (interpolator != null) {
            rotateAnim.setInterpolator(interpolator);
        }
        rotateAnim.setFillAfter(true);
        rotateAnim.setDuration(durationShort);
        return rotateAnim;
    }

    public static Animation rotateOutCorner(Interpolator interpolator) {
        // Mirror of rotateInCorner: 0 to -90 turns counter-clockwise out around the same corner,
        // and fillAfter holds the view there.
        rotateAnim = new RotateAnimation(0, -90, RotateAnimation.RELATIVE_TO_PARENT, 0.0f, RotateAnimation.RELATIVE_TO_PARENT, 0.0f);
        if (interpolator != null) {
            rotateAnim.setInterpolator(interpolator);
        }
        rotateAnim.setFillAfter(true);
        rotateAnim.setDuration(durationShort);
        return rotateAnim;
    }

    public static Animation flipIn(Interpolator interpolator) {
        // The pivot is fixed at pixel coordinates (384, 640) whatever the size of the view or
        // screen; AnimationHelper.flipFromCenter computes a pivot instead. Flip3DAnimation's own
        // 800 ms duration is replaced by durationShort below.
        flipAnim = new Flip3DAnimation(384, 640, false);
        if (interpolator != null) {
            flipAnim.setInterpolator(interpolator);
        }
        flipAnim.setFillAfter(true);
        flipAnim.setDuration(durationShort);
        return flipAnim;
    }

    public static Animation flipOut(Interpolator interpolator) {
        // reverse true makes Flip3DAnimation turn from 0 to 180 degrees instead of from 360 to
        // 180.
        flipAnim = new Flip3DAnimation(384, 640, true);
        if (interpolator != null) {
            flipAnim.setInterpolator(interpolator);
        }
        flipAnim.setFillAfter(true);
        flipAnim.setDuration(durationShort);
        return flipAnim;
    }

    public static Animation scaleIn(Interpolator interpolator) {
        // Grows both axes from 0 to 1 about half the parent's width and height. For a 1000 x 2000
        // parent the pivot is (500, 1000) in the view's coordinates, which is the view's center
        // only when the view fills its parent.
        scaleAnim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, ScaleAnimation.RELATIVE_TO_PARENT, 0.5f, ScaleAnimation.RELATIVE_TO_PARENT, 0.5f);
        if (interpolator != null) {
            scaleAnim.setInterpolator(interpolator);
        }
        scaleAnim.setFillAfter(true);
        scaleAnim.setDuration(durationShort);
        return scaleAnim;
    }

    public static Animation scaleInTopLeft(Interpolator interpolator) {
        // Pivot fractions of 0 and 0 anchor the growth at the view's top-left corner.
        scaleAnim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, ScaleAnimation.RELATIVE_TO_PARENT, 0.0f, ScaleAnimation.RELATIVE_TO_PARENT, 0.0f);
        if (interpolator != null) {
            scaleAnim.setInterpolator(interpolator);
        }
        scaleAnim.setFillAfter(true);
        scaleAnim.setDuration(durationShort);
        return scaleAnim;
    }

    public static Animation scaleOut(Interpolator interpolator) {
        // Reverse of scaleIn about the same pivot; fillAfter keeps the scale at 0, so the view
        // stays invisible after the end.
        scaleAnim = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, ScaleAnimation.RELATIVE_TO_PARENT, 0.5f, ScaleAnimation.RELATIVE_TO_PARENT, 0.5f);
        if (interpolator != null) {
            scaleAnim.setInterpolator(interpolator);
        }
        scaleAnim.setFillAfter(true);
        scaleAnim.setDuration(durationShort);
        return scaleAnim;
    }

    public static Animation scaleOutTopLeft(Interpolator interpolator) {
        scaleAnim = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, ScaleAnimation.RELATIVE_TO_PARENT, 0.0f, ScaleAnimation.RELATIVE_TO_PARENT, 0.0f);
        if (interpolator != null) {
            scaleAnim.setInterpolator(interpolator);
        }
        scaleAnim.setFillAfter(true);
        scaleAnim.setDuration(durationShort);
        return scaleAnim;
    }

    public static Animation scaleXIn(Interpolator interpolator) {
        // Only the width scales (y stays at 1). The pivot x is half the parent's width and the
        // pivot y is 0.
        scaleAnim = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, ScaleAnimation.RELATIVE_TO_PARENT, 0.5f, ScaleAnimation.RELATIVE_TO_PARENT, 0.0f);
        if (interpolator != null) {
            scaleAnim.setInterpolator(interpolator);
        }
        scaleAnim.setFillAfter(true);
        scaleAnim.setDuration(durationShort);
        return scaleAnim;
    }

    public static Animation scaleXOut(Interpolator interpolator) {
        // Reverse of scaleXIn: the width shrinks to 0 about the same pivot and stays there.
        scaleAnim = new ScaleAnimation(1.0f, 0.0f, 1.0f, 1.0f, ScaleAnimation.RELATIVE_TO_PARENT, 0.5f, ScaleAnimation.RELATIVE_TO_PARENT, 0.0f);
        if (interpolator != null) {
            scaleAnim.setInterpolator(interpolator);
        }
        scaleAnim.setFillAfter(true);
        scaleAnim.setDuration(durationShort);
        return scaleAnim;
    }

    public static Animation scaleYIn(Interpolator interpolator) {
        // Only the height scales from 0 to 1. The pivot x is 0 and the pivot y is half the
        // parent's height.
        scaleAnim = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, ScaleAnimation.RELATIVE_TO_PARENT, 0.0f, ScaleAnimation.RELATIVE_TO_PARENT, 0.5f);
        if (interpolator != null) {
            scaleAnim.setInterpolator(interpolator);
        }
        scaleAnim.setFillAfter(true);
        scaleAnim.setDuration(durationShort);
        return scaleAnim;
    }

    public static Animation scaleYOut(Interpolator interpolator) {
        // Reverse of scaleYIn: the height shrinks to 0 and fillAfter holds it.
        scaleAnim = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f, ScaleAnimation.RELATIVE_TO_PARENT, 0.0f, ScaleAnimation.RELATIVE_TO_PARENT, 0.5f);
        if (interpolator != null) {
            scaleAnim.setInterpolator(interpolator);
        }
        scaleAnim.setFillAfter(true);
        scaleAnim.setDuration(durationShort);
        return scaleAnim;
    }

    public static Animation slideInBottom(Interpolator interpolator) {
        // Arguments are fromX, toX, fromY, toY, each as a fraction of the parent. The start y of
        // 1.0 places the view one full parent height below its spot: with a 1920 px parent it
        // starts 1920 px down and ends at 0. The slide builders set the interpolator after the
        // duration, an order with no effect on the result.
        translateAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
        translateAnim.setFillAfter(true);
        translateAnim.setDuration(durationShort);
        if (interpolator != null) {
            translateAnim.setInterpolator(interpolator);
        }
        return translateAnim;
    }

    public static Animation slideInLeft(Interpolator interpolator) {
        // -1.0 starts the view one parent width to its left, so it enters from the left edge.
        translateAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, -1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
        translateAnim.setFillAfter(true);
        translateAnim.setDuration(durationShort);
        if (interpolator != null) {
            translateAnim.setInterpolator(interpolator);
        }
        return translateAnim;
    }

    public static Animation slideInRight(Interpolator interpolator) {
        // 1.0 starts the view one parent width to its right.
        translateAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
        translateAnim.setFillAfter(true);
        translateAnim.setDuration(durationShort);
        if (interpolator != null) {
            translateAnim.setInterpolator(interpolator);
        }
        return translateAnim;
    }

    public static Animation slideInTop(Interpolator interpolator) {
        // -1.0 on y starts the view one parent height above its spot.
        translateAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, -1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
        translateAnim.setFillAfter(true);
        translateAnim.setDuration(durationShort);
        if (interpolator != null) {
            translateAnim.setInterpolator(interpolator);
        }
        return translateAnim;
    }

    public static Animation slideOutBottom(Interpolator interpolator) {
        // Ends one parent height below; fillAfter keeps the view there, off its spot, after the
        // end.
        translateAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 1.0f);
        translateAnim.setFillAfter(true);
        translateAnim.setDuration(durationShort);
        if (interpolator != null) {
            translateAnim.setInterpolator(interpolator);
        }
        return translateAnim;
    }

    public static Animation slideOutLeft(Interpolator interpolator) {
        // Moves the view one parent width to the left and holds it there.
        translateAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, -1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
        translateAnim.setFillAfter(true);
        translateAnim.setDuration(durationShort);
        if (interpolator != null) {
            translateAnim.setInterpolator(interpolator);
        }
        return translateAnim;
    }

    public static Animation slideOutRight(Interpolator interpolator) {
        // Moves the view one parent width to the right and holds it there.
        translateAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
        translateAnim.setFillAfter(true);
        translateAnim.setDuration(durationShort);
        if (interpolator != null) {
            translateAnim.setInterpolator(interpolator);
        }
        return translateAnim;
    }

    public static Animation slideOutTop(Interpolator interpolator) {
        // Moves the view one parent height up and holds it there.
        translateAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, -1.0f);
        translateAnim.setFillAfter(true);
        translateAnim.setDuration(durationShort);
        if (interpolator != null) {
            translateAnim.setInterpolator(interpolator);
        }
        return translateAnim;
    }

    public static Animation spin(Interpolator interpolator) {
        // A full clockwise turn about half the parent's width and height. Since fillAfter holds
        // 360 degrees, the view ends looking as it started.
        rotateAnim = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_PARENT, 0.5f, RotateAnimation.RELATIVE_TO_PARENT, 0.5f);
        if (interpolator != null) {
            rotateAnim.setInterpolator(interpolator);
        }
        rotateAnim.setFillAfter(true);
        rotateAnim.setDuration(durationShort);
        return rotateAnim;
    }

    public static Animation spinReverse(Interpolator interpolator) {
        // Same as spin but counter-clockwise, from 0 to -360.
        rotateAnim = new RotateAnimation(0, -360, RotateAnimation.RELATIVE_TO_PARENT, 0.5f, RotateAnimation.RELATIVE_TO_PARENT, 0.5f);
        if (interpolator != null) {
            rotateAnim.setInterpolator(interpolator);
        }
        rotateAnim.setFillAfter(true);
        rotateAnim.setDuration(durationShort);
        return rotateAnim;
    }

    /**
     * @param repeatCount Pass in null for default repetitions
     * @return Animation object
     */
    public static Animation shake(Interpolator interpolator, Integer repeatCount) {
        // Moves from -0.1 to +0.1 of the parent's width: in a 1000 px parent, from -100 px to +100
        // px. Unlike the other builders it sets no fillAfter and ignores durationShort.
        translateAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, -0.1f, TranslateAnimation.RELATIVE_TO_PARENT, 0.1f, TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0);
        // A null count gives 1. Repeat count counts runs after the first, so the motion plays
        // twice in all, each run restarting from -0.1.
        if (repeatCount == null) {
            translateAnim.setRepeatCount(1);
        } else {
            translateAnim.setRepeatCount(repeatCount);
        }
        translateAnim.setDuration(400L);
        if (interpolator != null) {
            translateAnim.setInterpolator(interpolator);
        } else {
            // With no interpolator given, the shared bounce instance from InterpolatorFactory is
            // used; reassigning InterpolatorFactory.bounce changes what later shakes get.
            translateAnim.setInterpolator(InterpolatorFactory.getBounce());
        }
        return translateAnim;
    }

}
