package app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sellavo.libbiz.model.im.PKStartModel;
import com.sellavo.libbiz.model.im.RoomGift;
import com.sellavo.libbiz.model.im.RoomMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImRoutingTest {

    /** A room message reaches the callback of its msgType in its own room only, and one for a room not joined leaves the joined room the active one; PK messages go to the PK callbacks; unknown types and bad JSON are dropped. */
    @Test
    public void routesByMsgTypeAndRoom() {
        ImManagerImpl im = ImManagerImpl.getInstance();
        List<Object> room401 = new ArrayList<>();
        List<Object> others = new ArrayList<>();
        im.getOrCreateRoomCallback("401").chatCallback.observeForever(room401::add);
        im.getOrCreateRoomCallback("401").giftCallback.observeForever(room401::add);
        im.getOrCreateRoomCallback("402").chatCallback.observeForever(others::add);
        im.pkCallbacks.startCallback.observeForever(others::add);
        im.enableRoom("402");

        im.onMessageReceived("{\"msgType\":\"live_chat\",\"roomid\":\"401\",\"txt\":\"hi\"}", false);
        im.onMessageReceived("{\"msgType\":\"live_gift\",\"roomid\":\"401\",\"extra\":{\"giftid\":\"3\"}}", false);
        im.onMessageReceived("{\"msgType\":\"live_pk_start\",\"roomid\":\"401\"}", false);
        im.onMessageReceived("{\"msgType\":\"live_forbid\",\"roomid\":\"401\"}", false);
        im.onMessageReceived("{\"msgType\":", false);
        im.onMessageReceived("{\"msgType\":\"live_chat\",\"roomid\":\"409\",\"txt\":\"elsewhere\"}", false);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, room401.size());
        assertEquals("hi", ((RoomMessage) room401.get(0)).txt);
        assertEquals("3", ((RoomGift) room401.get(1)).getExtra().getGiftid());
        assertEquals(1, others.size());
        assertTrue(others.get(0) instanceof PKStartModel);
        assertEquals("402", im.getActiveRoomId());
    }
}
