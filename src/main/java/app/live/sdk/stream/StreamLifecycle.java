/*
 * Lifecycle hooks a streamer implementation receives, with start separate from onCreate.
 */
package app.live.sdk.stream;

public interface StreamLifecycle {

    void start();

    void onCreate();

    void onDestroy();

    void onResume();

    void onPause();
}
