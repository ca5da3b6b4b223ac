/*
 * Checks what the anchor sees and can do in an open live room. That covers the header counts, the
 * tools dialog, closing to the summary, the audience and waiting lists, a viewer's card, and chat
 * coming from other users. Each test opens room 501 through Anchor.openRoom. The relay tests first
 * wait until ImManagerImpl reports 501 as the active room, and only then does anything get posted
 * to it. Anchor.post sends messages as other users. The last test instead joins the relay itself
 * as user 10099 over a plain socket, to read what the anchor's side sends.
 */
package com.sellavo.libstream.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.im.ImManagerImpl;
import app.main.Screens;
import app.stream.dialog.LiveRoomAudienceDialog2;
import app.stream.dialog.LiveRoomTopRankDialog;
import app.user.UserManager;

import com.sellavo.libstream.Anchor;
import com.sellavo.libbiz.model.im.RoomGift;
import com.sellavo.libbiz.model.im.RoomMessage;
import com.sellavo.libstream.R;
import com.sellavo.libstream.layout.DanmakuListLayout;
import com.sellavo.libstream.stream.view.StreamActivity;
import com.sellavo.libstream.streamclose.view.StreamCloseActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StreamRoomTest {

    /** The room shows its counts and runs mount entrances; the tools mute the pusher and turn its flash on, and the wish list loads the anchor's wishes. */
    @Test
    public void toolsActOnThePusherAndTheWishListLoads() {
        StreamActivity room = Anchor.openRoom("");
        assertEquals("3", Screens.text(room, R.id.tv_stream_room_top_online_num));
        assertEquals("TOP7", Screens.text(room, R.id.tv_stream_room_top_hour_rank));
        // On opening, the header shows 3 online and the hour rank as TOP7, and the mount entrance
        // player is running.
        assertFalse(room.enterGifLayout.mountCanvas.player.paused);
        Screens.click(room, R.id.iv_stream_tools);
        Dialog tools = ShadowDialog.getLatestDialog();
        tools.findViewById(R.id.ll_stream_tools_mute).performClick();
        // Mute answers with the host_tool_mute_open toast, while the light option is checked
        // through flashEnabled in the view model.
        assertEquals(room.getString(R.string.host_tool_mute_open), ShadowToast.getTextOfLatestToast());
        tools.findViewById(R.id.ll_stream_tools_light).performClick();
        assertTrue(room.streamViewModel.flashEnabled.getValue());
        tools.findViewById(R.id.ll_stream_tools_wish).performClick();
        RecyclerView wishes = ShadowDialog.getLatestDialog().findViewById(R.id.rv_wish_gift_add);
        // The wish list fills asynchronously, and exactly one wish is expected.
        Screens.waitUntil(() -> wishes.getAdapter().getItemCount() == 1);
    }

    /** Closing the live (/live/live/close) ends on the summary: profit, audience and minutes from the server. */
    @Test
    public void closingEndsOnTheSummary() {
        StreamActivity room = Anchor.openRoom("");
        Screens.click(room, R.id.iv_stream_close);
        // The close icon first asks for confirmation; the close button of that dialog is what ends
        // the live.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_stream_close).performClick();
        StreamCloseActivity summary = Screens.next(StreamCloseActivity.class);
        assertTrue(room.isFinishing());
        assertEquals("880", Screens.text(summary, R.id.tv_live_profit));
        assertEquals("42", Screens.text(summary, R.id.tv_live_audience_num));
        // The summary shows the server's figures as text: 880 for profit, 42 for audience and 21
        // in tv_live_seconds.
        assertEquals("21", Screens.text(summary, R.id.tv_live_seconds));
        // The summary's name is the signed-in anchor's nickname.
        assertEquals("Dalin Tester", Screens.text(summary, R.id.tv_stream_close_username));
    }

    /**
     * The online count opens the audience and the party's waiting area, whose first guest is invited into the live
     * (/live/liveparty/invite); the hour rank opens its list.
     */
    @Test
    public void waitingGuestInvitedAndHourRankShown() {
        StreamActivity room = Anchor.openRoom("");
        Screens.click(room, R.id.tv_stream_room_top_online_num);
        Dialog audience = ShadowDialog.getLatestDialog();
        Screens.settle(50);
        // Each list in the audience dialog is filled by a pull-to-refresh after a short settle.
        Anchor.pullToRefresh(audience.findViewById(R.id.audience_list_refreshLayout));
        // Row 1 of the audience list is looked up, and its view is not used.
        Screens.row(audience.findViewById(R.id.rv_audience_list), 1);
        audience.findViewById(R.id.tv_party_waiting_user).performClick();
        Screens.settle(50);
        Anchor.pullToRefresh(audience.findViewById(R.id.waiting_user_list_refreshLayout));
        Screens.row(audience.findViewById(R.id.rv_waiting_user), 0).findViewById(R.id.tv_invitation_button).performClick();
        Screens.posted("live/liveparty/invite", "\"userid\":\"30001\"");
        // Row 0 of the waiting list is user 30001. Inviting that guest posts the id, and the
        // success toast confirms the server's answer.
        Screens.waitUntil(() -> room.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast()));
        // The audience dialog is dismissed first, so the next click reaches the room's hour-rank
        // header.
        audience.dismiss();
        Screens.click(room, R.id.ll_stream_room_top_hour_rank);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LiveRoomTopRankDialog);
        // The rank dialog asks for the profit rank with time "hour".
        Screens.posted("live/rank/profit", "\"time\":\"hour\"");
    }

    /** The anchor makes a viewer admin from their card, opened a second time: one answer, and the card then offers to cancel it. */
    @Test
    public void viewerCardMakesThemAdmin() {
        StreamActivity room = Anchor.openRoom("");
        Screens.click(room, R.id.tv_stream_room_top_online_num);
        LiveRoomAudienceDialog2 audience = (LiveRoomAudienceDialog2) ShadowDialog.getLatestDialog();
        Screens.settle(50);
        Anchor.pullToRefresh(audience.findViewById(R.id.audience_list_refreshLayout));
        View viewer = Screens.row(audience.findViewById(R.id.rv_audience_list), 0).findViewById(R.id.rl_audience_item);
        viewer.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_user_card_close).performClick();
        // The card is closed and opened again from the same row, so the card under test is the
        // second one.
        viewer.performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        // Opening the card loads the viewer's home data for user 10021.
        Screens.posted("live/user/home", "10021");
        Screens.settle(100);
        // This click is what shows managementPopup, which the test reads through the dialog's
        // userCardDialog field.
        card.findViewById(R.id.tv_user_card_report).performClick();
        TextView admin = audience.userCardDialog.managementPopup.getContentView().findViewById(R.id.tv_pop_management_admin);
        assertEquals(room.getString(R.string.add_admin), admin.getText().toString());
        int toasts = ShadowToast.shownToastCount();
        admin.performClick();
        Screens.posted("live/liveadmin/add", "10021");
        Screens.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        Screens.settle(100);
        // The toast count from before the click lets the test prove that exactly one toast answers
        // the add. The wait ends at the first new toast, and after a further settle the count must
        // still be toasts + 1.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        card.findViewById(R.id.tv_user_card_report).performClick();
        admin = audience.userCardDialog.managementPopup.getContentView().findViewById(R.id.tv_pop_management_admin);
        // Opening the popup again now shows cancel_admin, so the card knows 10021 has become an
        // admin.
        assertEquals(room.getString(R.string.cancel_admin), admin.getText().toString());
    }

    /** A chat line and a gift that another user posts into the room's chat room over the relay show in the anchor's chat. */
    @Test
    public void chatAndGiftsArriveOverTheRelay() throws Exception {
        StreamActivity room = Anchor.openRoom("");
        Screens.waitUntil(() -> "501".equals(ImManagerImpl.getInstance().getActiveRoomId()));
        Anchor.post("501", "{\"msgType\":\"live_chat\",\"roomid\":\"501\",\"txt\":\"lovely song\",\"extra\":{\"at_userid\":\"0\"},\"user\":{\"userid\":10099,\"nickname\":\"Fan Zhou\",\"level\":3}}");
        // Both messages come from viewer 10099; the gift is two of gift 1, with the count sent as
        // the string "2".
        Anchor.post("501", "{\"msgType\":\"live_gift\",\"roomid\":\"501\",\"user\":{\"userid\":10099,\"nickname\":\"Fan Zhou\"},\"extra\":{\"giftid\":\"1\",\"type\":1,\"num\":\"2\"}}");
        DanmakuListLayout chat = room.findViewById(R.id.danmaku_list);
        Screens.waitUntil(() -> chat.adapter.getData().stream().anyMatch(m -> m instanceof RoomMessage && "lovely song".equals(((RoomMessage) m).txt)));
        // Messages reach the chat list asynchronously, so each one is waited for. The chat line is
        // matched by its text, and the gift by its type.
        Screens.waitUntil(() -> chat.adapter.getData().stream().anyMatch(m -> m instanceof RoomGift));
    }

    /** The anchor's own leave (10001, as after an IM reconnect) leaves the online count alone; another user's lowers it. */
    @Test
    public void onlyOthersLeavesLowerTheCount() throws Exception {
        StreamActivity room = Anchor.openRoom("");
        Screens.waitUntil(() -> "501".equals(ImManagerImpl.getInstance().getActiveRoomId()));
        Anchor.post("501", "{\"msgType\":\"live_user_leave\",\"roomid\":\"501\",\"user\":{\"userid\":10001,\"nickname\":\"Dalin Tester\"}}");
        // 10001 is the anchor himself, and 10099 is a viewer.
        Anchor.post("501", "{\"msgType\":\"live_user_leave\",\"roomid\":\"501\",\"user\":{\"userid\":10099,\"nickname\":\"Fan Zhou\"}}");
        // This line is posted after both leaves, so its arrival in the chat shows that the leaves
        // before it have been handled.
        Anchor.post("501", "{\"msgType\":\"live_chat\",\"roomid\":\"501\",\"txt\":\"bye\",\"extra\":{\"at_userid\":\"0\"},\"user\":{\"userid\":10099,\"nickname\":\"Fan Zhou\",\"level\":3}}");
        DanmakuListLayout chat = room.findViewById(R.id.danmaku_list);
        Screens.waitUntil(() -> chat.adapter.getData().stream().anyMatch(m -> m instanceof RoomMessage && "bye".equals(((RoomMessage) m).txt)));
        // The count falls from 3 to 2, because only the viewer's leave lowered it.
        assertEquals("2", Screens.text(room, R.id.tv_stream_room_top_online_num));
    }

    /** The anchor's leave announcement reaches the room's other members as JSON they can read, whatever the nickname holds. */
    @Test
    public void leaveAnnouncementKeepsQuotesInTheName() throws Exception {
        StreamActivity room = Anchor.openRoom("");
        Screens.waitUntil(() -> "501".equals(ImManagerImpl.getInstance().getActiveRoomId()));
        // The relay port comes from the rong.relay.port system property, and this socket joins the
        // room as a second member.
        try (Socket s = new Socket("localhost", Integer.getInteger("rong.relay.port"));
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
            // A 10-second read timeout keeps the test from hanging if the leave never arrives.
            s.setSoTimeout(10000);
            PrintWriter out = new PrintWriter(s.getOutputStream(), true);
            for (String line : new String[]{"AUTH 10099", "JOIN 501"}) {
                out.println(line);
                // Each command is answered by one line, which is read and dropped so that later
                // reads see only messages.
                in.readLine();
            }
            // The nickname holds quotes and a backslash, which must be escaped inside a JSON
            // string.
            UserManager.getInstance().getUserInfoLiveData().getValue().nickname = "DJ \"Dalin\" \\o/";
            // quitGroup(true) is the call that sends the leave announcement.
            room.imViewModel.quitGroup(true);
            String line;
            // Other lines are skipped until a chat-room message from 10001 in room 501 arrives.
            while (!(line = in.readLine()).startsWith("MSG CHATROOM 501 10001 ")) {
            }
            // The relay line ends in a JSON envelope whose content field is itself a JSON string,
            // so it is parsed twice.
            JSONObject leave = new JSONObject(new JSONObject(line.substring("MSG CHATROOM 501 10001 ".length())).getString("content"));
            assertEquals("live_user_leave", leave.getString("msgType"));
            // The name comes back unchanged only if both the quotes and the backslash were
            // escaped.
            assertEquals("DJ \"Dalin\" \\o/", leave.getJSONObject("user").getString("nickname"));
        }
    }
}
