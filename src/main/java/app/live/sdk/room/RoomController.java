/*
 * Room actions: join by URL with optional low latency, leave, close.
 */
package app.live.sdk.room;

public interface RoomController {

    void joinRoom(String roomUrl);

    void joinRoom(String roomUrl, boolean isLowLatency);

    void leaveRoom();

    void closeRoom();

    void setVideoPKModel(boolean alignStart);
}
