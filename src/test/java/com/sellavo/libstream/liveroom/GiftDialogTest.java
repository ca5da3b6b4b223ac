/*
 * Exercises the live room's gift panel as a viewer: giving a single gift, a combo gift and a
 * backpack gift, and opening recharge from the panel. Each test enters room 301 through
 * Viewer.enter(). openGifts taps the room's gift icon and returns the showing SendGiftDialog. page
 * waits for a gift layout's first list page to have an adapter before rows are clicked. Gifts
 * given are checked through the request body posted to live/gift/give.
 */
package com.sellavo.libstream.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.gift.dialog.SendGiftDialog;
import app.main.Screens;
import app.stream.dialog.LiveRoomPayDialog;

import com.sellavo.libgift.R;
import com.sellavo.libgift.view.layout.BaseLiveRoomGiftLayout;
import com.sellavo.libstream.liveroom.view.LiveRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class GiftDialogTest {

    private static SendGiftDialog openGifts(LiveRoomActivity room) {
        Screens.click(room, com.sellavo.libstream.R.id.iv_live_room_gift);
        return Viewer.dialog(SendGiftDialog.class);
    }

    /**
     * Waits for at least one page and for that page's adapter, then returns page 0; rows on later
     * pages are never used by these tests.
     */
    private static RecyclerView page(BaseLiveRoomGiftLayout layout) {
        Screens.waitUntil(() -> !layout.recyclerViews.isEmpty() && layout.recyclerViews.get(0).getAdapter() != null);
        return layout.recyclerViews.get(0);
    }

    /** The panel lists /live/gift/getlist; a single gift is given once and closes it, a combo gift is given again on each long press. */
    @Test
    public void sendsAGiftAndACombo() throws Exception {
        LiveRoomActivity room = Viewer.enter();
        SendGiftDialog gifts = openGifts(room);
        // Row 1 is expected to give gift id 2, and row 0 in the combo part gives id 1, as the
        // posted bodies checked below show.
        Viewer.clickRow(page(gifts.roomGiftLayout), 1);
        gifts.findViewById(R.id.room_gifts_tool_send).performClick();
        Screens.waitUntil(() -> !gifts.isShowing());
        assertTrue(Screens.lastPost("live/gift/give").contains("\"giftid\":\"2\""));

        // The return value is dropped; the steps below keep using the gifts instance from the
        // first open.
        openGifts(room);
        Viewer.clickRow(page(gifts.roomGiftLayout), 0);
        gifts.findViewById(R.id.room_gifts_tool_send).performClick();
        Screens.posted("live/gift/give", "\"giftid\":\"1\"");
        ShadowChoreographer.setPaused(true); // the combo ring's 10 s animation must not run the clock past the combo window
        View combo = gifts.findViewById(R.id.cdp_combo_send_gift);
        long now = SystemClock.uptimeMillis();
        // An ACTION_DOWN with no ACTION_UP is a press still held down; the count reaching 2 shows
        // a repeat give from that hold.
        combo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // comboCount is turned into text before comparing, so this holds whatever numeric type it
        // has.
        Screens.waitUntil(() -> "2".equals(gifts.comboTimer.comboCount + ""));
        // Unlike the single gift above, a combo leaves the panel open with its combo bar shown.
        assertTrue(gifts.isShowing());
        assertEquals(View.VISIBLE, gifts.findViewById(R.id.ll_combo_send_gift).getVisibility());
    }

    /** A backpack gift (/live/package/gift) is given from the package, and the panel closes. */
    @Test
    public void givesABackpackGift() throws Exception {
        LiveRoomActivity room = Viewer.enter();
        SendGiftDialog gifts = openGifts(room);
        // Switching to the backpack tab makes backpackLayout the layout whose page is read next.
        gifts.findViewById(R.id.ll_room_gifts_backpack).performClick();
        RecyclerView page = page(gifts.backpackLayout);
        Viewer.clickRow(page, 0);
        gifts.findViewById(R.id.room_gifts_tool_send).performClick();
        Screens.waitUntil(() -> !gifts.isShowing());
        // The give must carry from_package set to "1" in its posted body, which sets it apart from
        // a gift given from the normal list.
        assertTrue(Screens.lastPost("live/gift/give").contains("\"from_package\":\"1\""));
    }

    /** With too few coins the panel's recharge opens the room's recharge dialog; Alipay's stand-in leaves it unpaid. */
    @Test
    public void rechargeEndsUnpaid() {
        LiveRoomActivity room = Viewer.enter();
        openGifts(room).findViewById(R.id.room_gifts_tool_recharge).performClick();
        LiveRoomPayDialog pay = Viewer.dialog(LiveRoomPayDialog.class);
        // Confirm is pressed only once both coin options are listed.
        Screens.waitUntil(() -> pay.coinAdapter.getData().size() == 2);
        pay.findViewById(com.sellavo.libstream.R.id.tv_live_room_pay_confirm).performClick();
        // Only the prefix is compared, because the failure text ends with a code.
        Screens.waitUntil(() -> Screens.toast().startsWith("支付失败"));
    }
}
