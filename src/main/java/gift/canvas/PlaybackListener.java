/*
 * Start and end notices for queued animations, posted on the main looper.
 */
package gift.canvas;

import com.sellavo.libbiz.model.im.RoomGift;

public interface PlaybackListener {
    void onGiftStart(RoomGift roomGift);

    void onGiftEnd(String gift_id);
}
