/*
 * Lifecycle hooks a room implementation receives, with initialize separate from onCreate.
 */
package app.live.sdk.room;

public interface RoomLifecycle {

    void initialize();
    void onCreate();
    void onDestroy();
    void onResume();
    void onPause();

}
