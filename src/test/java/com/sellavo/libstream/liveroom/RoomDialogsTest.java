package com.sellavo.libstream.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import app.core.stream.dialog.GuardDialog;
import app.main.Screens;
import app.router.RouterNavigator;
import app.stream.dialog.WishDialog;
import app.stream.dialog.LiveRoomAudienceDialog;
import app.stream.dialog.LiveRoomTopRankDialog;
import app.stream.dialog.SolterenRedPacketDialog;
import app.stream.dialog.UserCardDialog;

import com.sellavo.libstream.Anchor;
import com.sellavo.libstream.R;
import com.sellavo.libstream.dialog.LiveRoomReportDialog;
import com.sellavo.libstream.liveroom.view.LiveRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoomDialogsTest {

    /** The anchor's card loads /live/user/home; following from it and reporting from it reach the backend. */
    @Test
    public void userCardFollowsAndReports() throws Exception {
        LiveRoomActivity room = Viewer.enter();
        Screens.click(room, R.id.iv_room_anchor_icon);
        UserCardDialog card = Viewer.dialog(UserCardDialog.class);
        Screens.posted("live/user/home", "10011");
        card.findViewById(R.id.ll_card_user_to_follow).performClick();
        Screens.posted("live/attention/add", "\"attentionid\":\"10011\"");

        card.findViewById(R.id.tv_user_card_report).performClick();
        LiveRoomReportDialog report = Viewer.dialog(LiveRoomReportDialog.class);
        Viewer.clickRow(report.reportList, 2);
        report.findViewById(R.id.tv_room_report_confirm).performClick();
        Screens.posted("live/tipoff/report", "\"type\":\"3\"");
        Screens.waitUntil(() -> !report.isShowing());
    }

    /** The online count opens the audience list of /live/live/audience (pulled once, since the stand-in answers before the dialog is attached). */
    @Test
    public void audienceList() {
        LiveRoomActivity room = Viewer.enter();
        Screens.click(room, R.id.tv_live_room_top_online_num);
        LiveRoomAudienceDialog audience = Viewer.dialog(LiveRoomAudienceDialog.class);
        Anchor.pullToRefresh(audience.audienceRefreshLayout);
        Screens.waitUntil(() -> audience.audienceAdapter.getData().size() == 2);
        assertEquals("Viewer Qi", audience.audienceAdapter.getData().get(0).getNickname());
    }

    /** The hour rank asks /live/rank/profit for the hour and lists the anchors (pulled once, as above). */
    @Test
    public void hourRank() {
        LiveRoomActivity room = Viewer.enter();
        Screens.click(room, R.id.ll_live_room_hour_rank);
        LiveRoomTopRankDialog rank = Viewer.dialog(LiveRoomTopRankDialog.class);
        Anchor.pullToRefresh(rank.refreshLayout);
        Screens.waitUntil(() -> rank.rankAdapter.getData().size() == 4);
        assertTrue(Screens.lastPost("live/rank/profit").contains("\"time\":\"hour\""));
    }

    /** The guard dialog lists the anchor's guards and plans; a plan beyond the user's coins is refused, another opens. */
    @Test
    public void guardDialog() throws Exception {
        LiveRoomActivity room = Viewer.enter();
        Screens.click(room, R.id.ll_live_room_top_guard);
        GuardDialog guard = Viewer.dialog(GuardDialog.class);
        Screens.waitUntil(() -> guard.guardAdapter.getData().size() == 1 && guard.rulesAdapter.getData().size() == 2);
        Viewer.clickRow(guard.findViewById(R.id.rv_guard_rules), 1);
        guard.findViewById(R.id.tv_guard_open).performClick();
        Screens.waitUntil(() -> Screens.toast().equals("Not enough coins"));
        Viewer.clickRow(guard.findViewById(R.id.rv_guard_rules), 0);
        guard.findViewById(R.id.tv_guard_open).performClick();
        Screens.waitUntil(() -> Screens.toast().equals(room.getString(R.string.success)));
        assertTrue(Screens.lastPost("live/guardian/open").contains("\"ruleid\":\"1\""));
    }

    /** The wish icon that the join answer turns on opens the room's wish list from /live/ixlavex/livewish. */
    @Test
    public void wishList() {
        LiveRoomActivity room = Viewer.enter();
        Screens.click(room, R.id.iv_live_room_wish_gift);
        WishDialog wishes = Viewer.dialog(WishDialog.class);
        Screens.waitUntil(() -> wishes.adapter.getData().size() == 1);
        assertEquals("Rose", wishes.adapter.getData().get(0).getGift_name());
    }

    /** A room opened from a family red packet grabs it (/live/familyconvene/grab) and shows the coins won. */
    @Test
    public void grabsRedPacket() {
        Viewer.open().finish();
        RouterNavigator.openLiveRoomWithRedPacket(Viewer.PULL, "", "", 301, 401, "77");
        Screens.next(LiveRoomActivity.class);
        SolterenRedPacketDialog packet = Viewer.dialog(SolterenRedPacketDialog.class);
        TextView coins = packet.findViewById(R.id.tv_solteren_gift_number);
        Screens.waitUntil(() -> coins.getText().toString().equals("X30"));
    }
}
