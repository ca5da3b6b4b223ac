/*
 * Combines room lifecycle callbacks with room join, leave and close control.
 */
package app.live.sdk.room;

public interface FullRoomController  extends RoomLifecycle, RoomController{
}
