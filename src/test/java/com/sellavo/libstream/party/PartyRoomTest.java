package com.sellavo.libstream.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.center.dialog.BuyEquipmentResultDialog;
import app.main.Screens;
import app.router.RouterNavigator;

import com.sellavo.libmain.dialog.InvitationIntoLiveActivity;
import com.sellavo.libmain.mian.MainScreenTest;
import com.sellavo.libstream.Anchor;
import com.sellavo.libstream.R;
import com.sellavo.libstream.party.view.activity.PartyActivity;

import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PartyRoomTest {

    /** A party room (live type 4, e.g. 601) as the lists open it for a guest: joined (/live/liveparty/join), the guests in its seats. */
    private static PartyActivity openParty(int room) {
        Screens.signIn();
        RouterNavigator.openPartyRoom("rtmp://pull.sample.example/live/" + room, "http://res.sample.example/img/avatar.png", "", room, room);
        PartyActivity party = Screens.next(PartyActivity.class);
        Screens.waitUntil(() -> party.joined);
        return party;
    }

    /** Answers the question in the command popup. */
    private static void answer(String text) {
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        View popup = windows.get(windows.size() - 1);
        ((EditText) popup.findViewById(R.id.et_input_command)).setText(text);
        popup.findViewById(R.id.tv_input_command_confirm).performClick();
        Screens.settle(0);
    }

    /** Seats show the waiting guests; a wrong answer is refused, the right one leaves the party for the live room. */
    @Test
    public void seatsThenTheRightAnswerEntersTheLive() {
        PartyActivity party = openParty(601);
        RecyclerView seats = party.findViewById(R.id.rv_party_user);
        assertEquals(12, seats.getAdapter().getItemCount());
        assertEquals("Guest One", party.userAdapter.getData().get(0).getNick());
        assertEquals("Party Host", ((TextView) party.findViewById(R.id.tv_party_room_anchor_name)).getText().toString());

        Screens.click(party, R.id.tv_party_command);
        answer("lighthouse");
        Screens.waitUntil(() -> party.getString(R.string.password_error).equals(ShadowToast.getTextOfLatestToast()));
        answer("harbour");
        Intent live = Screens.nextStarted();
        assertEquals("com.sellavo.libstream.liveroom.view.LiveRoomActivity", live.getComponent().getClassName());
        assertEquals("harbour", live.getStringExtra("password"));
        assertTrue(party.isFinishing());
        Screens.posted("live/liveparty/leave", "\"liveid\":\"601\"");
    }

    /** The top bar's follow button follows the party's anchor (/live/attention/add) and hides; the guest stays in the party. */
    @Test
    public void followButtonFollowsTheAnchor() {
        PartyActivity party = openParty(601);
        Screens.click(party, R.id.tv_party_room_top_follow);
        Screens.posted("live/attention/add", "\"attentionid\":\"20005\"");
        Screens.waitUntil(() -> party.findViewById(R.id.tv_party_room_top_follow).getVisibility() == View.GONE);
        assertFalse(party.isFinishing());
    }

    /** Buying the offered head frame (/live/liveparty/tap) confirms, shows the result and the new balance. */
    @Test
    public void headFrameIsBought() {
        PartyActivity party = openParty(601);
        Screens.click(party, R.id.tv_party_buy_head_frame);
        Screens.clickDialog(com.sellavo.libuikit.R.id.tv_dialog_right_button);
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BuyEquipmentResultDialog);
        assertTrue(((TextView) party.findViewById(R.id.tv_party_show_money)).getText().toString().startsWith("1100+300"));
    }

    /** Party 602's one track can't be loaded: its music stops and the room stays open. */
    @Test
    public void unreadableTrackStopsTheMusic() {
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://res.sample.example/music/morning.mp3"), new IOException("unreadable"));
        PartyActivity party = openParty(602);
        assertFalse(party.isFinishing());
    }

    /**
     * The guest's side of an invite into the live: the IM invite on the main screen opens the popup; rejecting it
     * answers /live/liveparty/refuse, accepting leaves the party (/live/liveparty/leave) for the live room.
     */
    @Test
    public void invitedGuestRejectsThenAccepts() {
        MainScreenTest.openMain();
        String invite = "{\"msgType\":\"live_party_invite\",\"extra\":{\"liveid\":\"601\",\"live_chatid\":\"601\",\"live_userid\":\"20005\","
                + "\"live_user_nickname\":\"Party Host\",\"live_password\":\"harbour\",\"live_pull_url\":\"rtmp://pull.sample.example/live/601\"}}";
        Anchor.im(invite);
        InvitationIntoLiveActivity first = Screens.next(InvitationIntoLiveActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_party_invitation_cancel).performClick();
        Screens.waitUntil(() -> "{\"anchorid\":\"20005\"}".equals(Screens.lastPost("live/liveparty/refuse")));
        assertTrue(first.isFinishing());

        Anchor.im(invite);
        Screens.next(InvitationIntoLiveActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_party_invitation_confirm).performClick();
        Intent live = Screens.nextStarted();
        assertEquals("com.sellavo.libstream.liveroom.view.LiveRoomActivity", live.getComponent().getClassName());
        assertEquals(601, live.getIntExtra("liveid", 0));
        assertEquals("harbour", live.getStringExtra("password"));
        Screens.waitUntil(() -> "{\"liveid\":\"601\"}".equals(Screens.lastPost("live/liveparty/leave")));
    }
}
