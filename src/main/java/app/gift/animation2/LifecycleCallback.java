package app.gift.animation2;

/**
 * Additional Lifecycle callbacks
 */
public interface LifecycleCallback {

    /**
     * Same shape as TransitionCallback, but AnimationOptions only takes TransitionCallback.
     */
    public void onStart();

    public void onEnd();
}
