/*
 * Robolectric tests cover the family group chat reached from the family home. openChat signs in
 * with a member type, opens the home, enters the chat and waits for two history messages. The
 * first test sends a text and then opens a raw socket to the IM relay port. It authenticates as
 * user 10003 and pushes a message that must show at the top of the chat, then mutes everyone from
 * the toolbar. The second test sends a red packet: it chooses an anchor, shows that two refused
 * amounts open recharge, then succeeds.
 */
package com.sellavo.libfamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.im.ImManagerImpl;
import app.main.Screens;

import com.sellavo.libfamily.chatgroup.view.FamilyChatGroupActivity;
import com.sellavo.libfamily.solteren.view.ChooseAnchorActivity;
import com.sellavo.libfamily.solteren.view.SolterenSendActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import io.rong.imlib.RongIMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FamilyChatTest {

    /**
     * Passes memberType to FamilyTests.signInAs. Returns only once the message adapter holds the
     * two history items.
     */
    static FamilyChatGroupActivity openChat(int memberType) {
        FamilyTests.signInAs(memberType);
        Screens.click(FamilyHomeTest.openHome(), R.id.rl_to_chat_group);
        FamilyChatGroupActivity chat = Screens.next(FamilyChatGroupActivity.class);
        Screens.waitUntil(() -> chat.messageAdapter.getData().size() == 2);
        return chat;
    }

    /** History, a message sent, one from another member over the relay, and the patriarch muting everyone. */
    @Test
    public void groupChatOverRelayWithMute() throws Exception {
        FamilyChatGroupActivity chat = openChat(1);
        Screens.waitUntil(() -> "2".equals(Screens.text(chat, R.id.tv_chat_group_online_number)));
        chat.inputEditText.setText("Hi all");
        chat.inputEditText.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The newest message sits at index 0, so the sent text is checked there.
        Screens.waitUntil(() -> "Hi all".equals(chat.messageAdapter.getData().get(0).getTxt()));
        // Waits for the IM login so the client is connected before the relay message is sent.
        Screens.waitUntil(() -> ImManagerImpl.getInstance().isLoggedIn());
        // The port is read from the system property named by RongIMClient.RELAY_PORT.
        // try-with-resources closes the socket after the check.
        try (Socket bo = new Socket("127.0.0.1", Integer.parseInt(System.getProperty(RongIMClient.RELAY_PORT)))) {
            PrintWriter out = new PrintWriter(bo.getOutputStream(), true, StandardCharsets.UTF_8);
            BufferedReader in = new BufferedReader(new InputStreamReader(bo.getInputStream(), StandardCharsets.UTF_8));
            // Each command gets a one-line reply. The reply is read and dropped so the next
            // command follows it.
            out.println("AUTH 10003");
            in.readLine();
            // Addressed to user 10001. The content field is itself escaped JSON for a group text
            // message, whose txt the chat then shows first.
            out.println("PRIV 10001 {\"content\":\"{\\\"msgType\\\":\\\"group_family_txt\\\",\\\"txt\\\":\\\"From Bo\\\",\\\"user\\\":{\\\"userid\\\":10003,\\\"nickname\\\":\\\"Bo\\\"}}\"}");
            in.readLine();
            Screens.waitUntil(() -> "From Bo".equals(chat.messageAdapter.getData().get(0).getTxt()));
        }
        Screens.click(chat, R.id.app_common_tv_toolbar_subtitle);
        Screens.clickDialog(R.id.tv_dialog_right_button);
        // Confirming sets allForbidden and adds a type-106 item at the top. The mute button then
        // offers to cancel.
        Screens.waitUntil(() -> chat.allForbidden && chat.messageAdapter.getData().get(0).getItemType() == 106);
        assertEquals(chat.getString(R.string.forbidden_speech_cancel), chat.forbidSpeechButton.getText().toString());
    }

    /** A red packet (solteren) to a live anchor (the anchor list's failed third page offers a retry): refused with too few coins or more than a number holds (recharge offered), then sent into the chat. */
    @Test
    public void sendRedPacket() {
        FamilyChatGroupActivity chat = openChat(2);
        Screens.click(chat, R.id.ll_chat_group_solteren);
        SolterenSendActivity send = Screens.next(SolterenSendActivity.class);
        Screens.click(send, R.id.tv_anchor_name);
        // The anchor picker is started for a result. It is built by hand from the captured intent,
        // and its result is handed back with receiveResult below.
        ShadowActivity.IntentForResult choose = shadowOf(send).getNextStartedActivityForResult();
        ChooseAnchorActivity anchors = Robolectric.buildActivity(ChooseAnchorActivity.class, choose.intent).setup().get();
        RecyclerView anchorRows = FamilyTests.rows(anchors, R.id.rv_choose_anchor, 1);
        Screens.posted("live/familyanchor/getlist", "\"page\":\"3\"");
        // The footer is the adapter's last item. It must read the retry text after the third page
        // request fails.
        Screens.waitUntil(() -> {
            RecyclerView.ViewHolder footer = FamilyTests.rows(anchors, R.id.rv_choose_anchor, 1).findViewHolderForAdapterPosition(anchors.adapter.getItemCount() - 1);
            return footer != null && "Load failed, tap to retry".equals(((TextView) footer.itemView).getText().toString());
        });
        // Choosing row 0 sets the picker's result intent, which the send screen shows as the
        // chosen anchor.
        FamilyTests.clickRow(anchorRows, 0, 0);
        shadowOf(send).receiveResult(choose.intent, Activity.RESULT_OK, shadowOf(anchors).getResultIntent());
        assertEquals("Bo", Screens.text(send, R.id.tv_anchor_name));
        send.coinInput.setText("5000");
        send.countInput.setText("5");
        // Both refused amounts are confirmed in a dialog, and each starts the recharge screen,
        // checked by class name.
        Screens.click(send, R.id.tv_solteren_send);
        Screens.clickDialog(R.id.tv_dialog_right_button);
        assertEquals("com.sellavo.libcenter.view.activity.PayCoinActivity", Screens.nextStarted().getComponent().getClassName());
        send.coinInput.setText("99999999999");
        Screens.click(send, R.id.tv_solteren_send);
        Screens.clickDialog(R.id.tv_dialog_right_button);
        assertEquals("com.sellavo.libcenter.view.activity.PayCoinActivity", Screens.nextStarted().getComponent().getClassName());
        // 500 coins is accepted: the send screen finishes and a type-105 item appears at the top
        // of the chat.
        send.coinInput.setText("500");
        Screens.click(send, R.id.tv_solteren_send);
        Screens.toast(send.getString(R.string.success));
        assertTrue(send.isFinishing());
        Screens.waitUntil(() -> chat.messageAdapter.getData().get(0).getItemType() == 105);
    }
}
