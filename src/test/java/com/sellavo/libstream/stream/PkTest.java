/*
 * Exercises the anchor's PK from inside an open room. The argument to Anchor.openRoom picks the
 * room's starting state. An empty string gives a room with no PK yet, "pk-3001" a running PK, and
 * "pk-3002" one in its punishment time. Anchor.im injects IM messages as if the server had pushed
 * them. The state they cause arrives asynchronously, so each test waits on room.pkInProgress or on
 * a dialog before it checks any view.
 */
package com.sellavo.libstream.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import app.main.Screens;
import app.screen.util.ScreenUtils;
import app.stream.dialog2.PkResponseDialog;

import com.sellavo.libstream.Anchor;
import com.sellavo.libstream.R;
import com.sellavo.libstream.pk.view.PKProgressLayout;
import com.sellavo.libstream.stream.view.StreamActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PkTest {

    /** Invite an online anchor for 10 minutes; when they agree the PK starts: split screen, PK bar, the pusher in the left half. */
    @Test
    public void invitedAnchorAgreesAndThePkStarts() {
        StreamActivity room = Anchor.openRoom("");
        Screens.click(room, R.id.iv_stream_tools);
        // The PK entry sits in the tools dialog, and clicking it opens the list of anchors who can
        // be invited.
        Screens.clickDialog(R.id.ll_stream_tools_pk);
        Dialog list = ShadowDialog.getLatestDialog();
        Screens.settle(50);
        // After a short settle, a pull-to-refresh loads the invitable anchors, and the PK button
        // in row 0 then asks for a duration.
        Anchor.pullToRefresh(list.findViewById(R.id.pk_anchor_list_refreshLayout));
        Screens.row(list.findViewById(R.id.rv_stream_pk_anchor_list), 0).findViewById(R.id.tv_pk_list_to_pk).performClick();
        // This option is the 10-minute choice, which the posted duration of 600 seconds confirms
        // below.
        Screens.clickDialog(com.sellavo.libuikit.R.id.tv_dialog_album);
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof PkResponseDialog);
        // The apply has gone out once the latest dialog is a PkResponseDialog, and only then is
        // the posted body checked.
        assertTrue(Screens.lastPost("live/pk/apply").contains("\"duration\":\"600\""));

        // The agree message names the anchor himself (10001) as from_userid and the invited anchor
        // (20002) as to_userid, with the same 600 seconds that were applied for.
        Anchor.im("{\"msgType\":\"live_pk_agree\",\"extra\":{\"from_userid\":\"10001\",\"to_userid\":20002,\"duration\":\"600\"}}");
        Screens.waitUntil(() -> room.pkInProgress);
        assertEquals(View.VISIBLE, room.pkLiveLayout.getVisibility());
        assertEquals(View.VISIBLE, room.findViewById(R.id.tv_stream_finish_pk).getVisibility());
        // The pusher takes half the screen width minus one pixel; a screen 1080 pixels wide would
        // give 539.
        assertEquals(ScreenUtils.getScreenWidth(room) / 2 - 1, room.streamView.cloudVideoView.getLayoutParams().width);
    }

    /** An invite from another anchor: accepting answers agree=1 with the invite's duration, refusing answers agree=0. */
    @Test
    public void acceptingAnswersAgreeAndRefusingDoesNot() {
        Anchor.openRoom("");
        // The invite carries its duration as the number 1200, and the answer posts it back as the
        // string "1200".
        String invite = "{\"msgType\":\"live_pk_apply\",\"user\":{\"userid\":20002,\"nickname\":\"Rival Anchor\"},\"extra\":{\"duration\":1200}}";
        Anchor.im(invite);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pk_response_confirm).performClick();
        Screens.posted("live/pk/response", "\"agree\":\"1\"");
        // from_userid in the answer is the inviter's userid, 20002, taken from the invite's user
        // object.
        assertTrue(Screens.lastPost("live/pk/response").contains("\"from_userid\":\"20002\""));
        assertTrue(Screens.lastPost("live/pk/response").contains("\"duration\":\"1200\""));
        // The same invite is sent a second time, so that a fresh dialog can be refused.
        Anchor.im(invite);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pk_response_cancel).performClick();
        Screens.posted("live/pk/response", "\"agree\":\"0\"");
    }

    /** Scores from IM move the bar by each side's share; a late lower score of a side is ignored. */
    @Test
    public void imScoresMoveTheProgress() {
        StreamActivity room = Anchor.openRoom("pk-3001");
        Screens.waitUntil(() -> room.pkInProgress);
        Anchor.im("{\"msgType\":\"live_pk_score\",\"roomid\":501,\"extra\":{\"change_liveid\":501,\"profit\":120}}");
        Anchor.im("{\"msgType\":\"live_pk_score\",\"roomid\":501,\"extra\":{\"change_liveid\":502,\"profit\":40}}");
        // Scores for change_liveid 501 are ours and those for 502 are the rival's. The third
        // message would lower our score from 120 to 90, and it is the one that must be ignored.
        Anchor.im("{\"msgType\":\"live_pk_score\",\"roomid\":501,\"extra\":{\"change_liveid\":501,\"profit\":90}}");
        PKProgressLayout progress = room.pkLiveLayout.progressLayout;
        // Settling lets the scores reach the bar before it is read.
        Screens.settle(600);
        assertTrue(progress.localScoreView.getText().toString().endsWith("120"));
        // Our score sits at the end of the left label, and the rival's at the start of the right
        // one.
        assertTrue(progress.remoteScoreView.getText().toString().startsWith("40"));
        // The bar shows our share: 120 of 120 + 40 = 160 is 75 percent. Had the late 90 been
        // taken, it would read 90 of 130, about 69.
        assertEquals(75, progress.progressBar.getProgress());
    }

    /** A PK in its punishment time shows its result: our side won, and its ace shows on our side. */
    @Test
    public void finishedPkShowsTheWinner() {
        StreamActivity room = Anchor.openRoom("pk-3002");
        Screens.waitUntil(() -> room.pkInProgress);
        assertEquals(View.VISIBLE, room.pkLiveLayout.resultLayout.leftWinView.getVisibility());
        assertEquals(View.VISIBLE, room.pkLiveLayout.resultLayout.rightFailView.getVisibility());
        assertEquals(View.VISIBLE, room.pkLiveLayout.top3RankLayout.leftAceImage.getVisibility());
        // Our side is the left one, so the left side shows the win and the ace, and the right side
        // shows the loss with no ace.
        assertEquals(View.GONE, room.pkLiveLayout.top3RankLayout.rightAceImage.getVisibility());
    }
}
