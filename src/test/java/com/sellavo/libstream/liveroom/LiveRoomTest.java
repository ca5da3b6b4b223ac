package com.sellavo.libstream.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import app.dialog.PasswordDialog;
import app.live.dialog.CloseRoomDialog;

import app.main.Screens;
import app.user.UserManager;

import com.sellavo.libbiz.model.im.RoomMessage;
import com.sellavo.libmain.mian.MainScreenTest;
import com.sellavo.libmain.mian.view.MainActivity;
import com.sellavo.libstream.Anchor;
import com.sellavo.libstream.R;
import com.sellavo.libstream.layout.DanmakuListLayout;
import com.sellavo.libstream.layout.EnterBannerLayout;
import com.sellavo.libstream.liveroom.view.LiveRoomActivity;

import gift.canvas.GiftTexturePanel;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    /** The room joins through /live/live/join, shows its anchor, enters the chat room the answer names, and plays. */
    @Test
    public void entersRoomAndPlays() {
        LiveRoomActivity room = Viewer.enter();
        assertEquals("Anchor Lin", ((TextView) room.findViewById(R.id.tv_room_anchor_name)).getText().toString());
        assertTrue(room.playerView.isPlaying);
        assertEquals(Viewer.PULL, room.playerView.playUrl);
    }

    /** A locked room in the followed list asks for its password (/live/live/verify): a wrong one is refused, the right one enters. */
    @Test
    public void passwordRoomRefusesAWrongPassword() {
        MainActivity main = MainScreenTest.openMain();
        Screens.click(main, com.sellavo.libmain.R.id.rl_main_bottom_follow);
        MainScreenTest.shows(main, "Followed Fiona");
        Viewer.tapRow(main, "Followed Fiona");
        PasswordDialog ask = Viewer.dialog(PasswordDialog.class);
        EditText input = ask.findViewById(com.sellavo.libuikit.R.id.et_input_dialog);
        input.setText("port");
        ask.findViewById(com.sellavo.libuikit.R.id.tv_input_dialog_confirm).performClick();
        Screens.waitUntil(() -> main.getString(R.string.password_error).equals(Screens.toast()));
        Screens.clearStarted();
        input.setText("harbour");
        ask.findViewById(com.sellavo.libuikit.R.id.tv_input_dialog_confirm).performClick();
        LiveRoomActivity room = Screens.next(LiveRoomActivity.class);
        Screens.waitUntil(() -> room.joined);
    }

    /** A message typed in the room goes to /live/chat/speak; one that another user posts on the relay shows in the chat list. */
    @Test
    public void sendsAndReceivesChat() throws Exception {
        LiveRoomActivity room = Viewer.enter();
        Screens.click(room, R.id.ll_live_room_chat);
        ((EditText) room.findViewById(R.id.room_message_input)).setText("hello anchor");
        Screens.click(room, R.id.room_message_sent);
        Screens.posted("live/chat/speak", "hello anchor");

        Anchor.post("401", "{\"msgType\":\"live_chat\",\"roomid\":\"401\",\"txt\":\"hi everyone\",\"extra\":{\"at_userid\":\"0\"},\"user\":{\"userid\":10099,\"nickname\":\"Fan Zhou\",\"level\":3}}");
        DanmakuListLayout chat = room.findViewById(R.id.danmaku_list);
        Screens.waitUntil(() -> chat.adapter.getData().stream().anyMatch(m -> m instanceof RoomMessage && "hi everyone".equals(((RoomMessage) m).txt)));
    }

    /** Past 230 messages the chat keeps the newest 171, the one just added included. */
    @Test
    public void longChatKeepsTheNewestMessages() {
        DanmakuListLayout chat = Viewer.enter().findViewById(R.id.danmaku_list);
        chat.adapter.getData().clear();
        for (int i = 1; i <= 231; i++) {
            RoomMessage message = new RoomMessage();
            message.txt = "m" + i;
            chat.addMessage(message);
        }
        assertEquals(171, chat.adapter.getData().size());
        assertEquals("m231", ((RoomMessage) chat.adapter.getData().get(170)).txt);
    }

    /** An entrance on the relay raises the online count and shows a banner; a frame gift plays all its frames, fetched from props.json and object storage. */
    @Test
    public void entranceAndGiftEffectsFromIm() throws Exception {
        LiveRoomActivity room = Viewer.enter();
        Anchor.post("401", "{\"msgType\":\"live_audience_join\",\"roomid\":\"401\",\"user\":{\"userid\":10098,\"nickname\":\"Big Fan\",\"level\":20,\"mountid\":\"0\"}}");
        TextView online = room.findViewById(R.id.tv_live_room_top_online_num);
        Screens.waitUntil(() -> online.getText().toString().equals("13"));
        EnterBannerLayout banner = room.findViewById(R.id.live_enter_banner_layout);
        Screens.waitUntil(() -> banner.nameView.getText().toString().contains("Big Fan"));

        GiftTexturePanel player = room.animationContainer.player;
        room.animationContainer.surfaceListener.stopRender();
        Screens.waitUntil(() -> UserManager.getInstance().getGiftResourceManager().getGiftPath("3").length() > 0);
        Anchor.post("401", "{\"msgType\":\"live_gift\",\"roomid\":\"401\",\"user\":{\"userid\":10098,\"nickname\":\"Big Fan\"},\"extra\":{\"giftid\":\"3\",\"type\":3,\"num\":\"1\"}}");
        Screens.waitUntil(() -> player.currentGift != null);
        assertEquals(3, player.frameFiles.length);
        for (File frame : player.frameFiles) assertTrue(frame.getName(), frame.isFile());
    }

    /** A resumed room plays mount entrances; sent to the background it pauses them. */
    @Test
    public void mountEntrancesRunOnlyWhileTheRoomIsShown() {
        LiveRoomActivity room = Viewer.enter();
        assertFalse(room.enterGifLayout.mountCanvas.player.paused);
        room.onPause();
        assertTrue(room.enterGifLayout.mountCanvas.player.paused);
    }

    /** Leaving asks to follow first; leaving without it reaches /live/live/leave and quits the chat room. */
    @Test
    public void leavesTheRoom() throws Exception {
        LiveRoomActivity room = Viewer.enter();
        room.onBackPressed();
        CloseRoomDialog ask = Viewer.dialog(CloseRoomDialog.class);
        ask.findViewById(R.id.tv_close_room_exit).performClick();
        Screens.posted("live/live/leave", "{\"liveid\":\"301\"}");
        assertTrue(room.isFinishing());
    }
}
