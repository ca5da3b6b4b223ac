/*
 * Gives no-op start and repeat callbacks, so subclasses need only implement onAnimationEnd.
 */
package app.animation.frames;

import android.view.animation.Animation;

public abstract class AnimationListenerAdapter
		implements Animation.AnimationListener {
	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
