package app.gift.animation2;

/**
 * Transition Animation Lifecycle Callbacks
 */
public interface TransitionCallback {

    /**
     * Called on animation start event.
     */
    public void onStart();

    /**
     * Called on animation end event.
     */
    public void onEnd();
}
