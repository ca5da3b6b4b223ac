/*
 * Robolectric tests cover the patriarch's management screens. Before each test, the patriarch
 * signs in with member type 1 and opens family 5001's home, then each test reaches its screen by
 * tapping a row there. Two helpers serve the member, admin and anchor flows. operate opens the
 * more menu, picks an action and hands the resulting FamilyOperationMemberActivity to
 * pickAndConfirm. pickAndConfirm selects the first row, taps the operation button, confirms the
 * dialog and expects the success toast. After a change, the list is fetched again through
 * FamilyTests.rows rather than reusing the earlier reference.
 */
package com.sellavo.libfamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.main.Screens;

import com.sellavo.libfamily.events.view.activity.FamilyEventsActivity;
import com.sellavo.libfamily.events.view.activity.FamilyEventsAddActivity;
import com.sellavo.libfamily.home.view.activity.FamilyAnchorActivity;
import com.sellavo.libfamily.home.view.activity.FamilyChangePatriarchActivity;
import com.sellavo.libfamily.home.view.activity.FamilyHomeActivity;
import com.sellavo.libfamily.home.view.activity.FamilyInviteMemberActivity;
import com.sellavo.libfamily.home.view.activity.FamilyJoinConditionActivity;
import com.sellavo.libfamily.home.view.activity.FamilyMemberActivity;
import com.sellavo.libfamily.home.view.activity.FamilyMessageActivity;
import com.sellavo.libfamily.home.view.activity.FamilyOperationMemberActivity;
import com.sellavo.libfamily.home.view.activity.FamilyUpdateInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The patriarch's screens reached from the family home. */
@RunWith(RobolectricTestRunner.class)
public class FamilyManageTest {
    /**
     * Set before each test to the loaded home of family 5001.
     */
    FamilyHomeActivity home;

    @Before
    public void patriarchOnHome() {
        FamilyTests.signInAs(1);
        home = FamilyHomeTest.openHome();
    }

    @Test
    public void editFamilyInformation() {
        Screens.click(home, R.id.rl_my_family);
        FamilyUpdateInfoActivity edit = Screens.next(FamilyUpdateInfoActivity.class);
        // The edit screen comes prefilled with the current nameplate before the name is changed.
        assertEquals("MOON", edit.nameplateInput.getText().toString());
        edit.nameInput.setText("Moon Clan");
        Screens.click(edit, R.id.tv_family_update_submit);
        Screens.toast(edit.getString(R.string.submit_success_review));
        assertTrue(edit.isFinishing());
    }

    /** The join condition takes digits only. */
    @Test
    public void setJoinCondition() {
        Screens.click(home, R.id.rl_family_join_condition);
        FamilyJoinConditionActivity condition = Screens.next(FamilyJoinConditionActivity.class);
        EditText input = condition.findViewById(R.id.et_join_condition);
        // A value containing a letter is refused with the number toast and the screen stays open.
        // Only the all-digit value is accepted and closes the screen.
        input.setText("5a");
        Screens.click(condition, R.id.tv_join_condition_submit);
        Screens.toast(condition.getString(R.string.input_number));
        input.setText("5");
        Screens.click(condition, R.id.tv_join_condition_submit);
        Screens.toast(condition.getString(R.string.success));
        assertTrue(condition.isFinishing());
    }

    /** The inbox shows the unread count on the home; a join request is passed, another rejected. */
    @Test
    public void inboxPassAndReject() {
        Screens.waitUntil(() -> "2".equals(Screens.text(home, R.id.tv_family_message)));
        Screens.click(home, R.id.rl_family_message);
        FamilyMessageActivity inbox = Screens.next(FamilyMessageActivity.class);
        RecyclerView list = FamilyTests.rows(inbox, R.id.rv_recycler, 1);
        assertEquals("Dee", FamilyTests.rowText(list, 0, R.id.tv_family_message_name));
        FamilyTests.clickRow(list, 0, R.id.tv_family_message_adopt);
        Screens.toast(inbox.getString(R.string.success));
        // The list is fetched again after the first request is passed, so row 0 refers to the list
        // as it now stands, and that row is refused.
        FamilyTests.clickRow(FamilyTests.rows(inbox, R.id.rv_recycler, 1), 0, R.id.tv_family_message_refuse);
        Screens.toast(inbox.getString(R.string.success));
    }

    /** Members: the list, a search, and inviting a searched user. */
    @Test
    public void membersListSearchInvite() {
        FamilyMemberActivity members = openMembers();
        ((EditText) members.findViewById(R.id.et_search_member)).setText("Cy");
        // Searching narrows the member list to a single row.
        Screens.click(members, R.id.tv_search_member);
        RecyclerView list = members.findViewById(R.id.rv_recycler);
        Screens.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        Screens.click(members, R.id.iv_family_member_more);
        // This menu entry opens the invite screen, both here and from the anchor screen below.
        Screens.clickDialog(R.id.tv_dialog_album);
        FamilyInviteMemberActivity invite = Screens.next(FamilyInviteMemberActivity.class);
        invite.searchEdit.setText("Eve");
        Screens.click(invite, R.id.tv_search_member);
        RecyclerView found = FamilyTests.rows(invite, R.id.rv_search_recycler, 1);
        FamilyTests.clickRow(found, 0, R.id.tv_invite_member);
        Screens.toast(invite.getString(R.string.success));
        // After inviting, the same row's button shows the invited string.
        assertEquals(invite.getString(R.string.invited), FamilyTests.rowText(FamilyTests.rows(invite, R.id.rv_search_recycler, 1), 0, R.id.tv_invite_member));
    }

    /** Remove a member, cancel an admin, make an admin: each picks a row and confirms. */
    @Test
    public void removeMemberAndChangeAdmins() {
        FamilyMemberActivity members = openMembers();
        // The remove action is finished through the operation screen.
        operate(members, R.id.tv_dialog_zuzhi);
        Screens.click(members, R.id.iv_family_member_more);
        // This entry opens the admin list. Its first pick cancels an admin, and
        // iv_family_admin_add opens a second operation screen to make one.
        Screens.clickDialog(R.id.tv_dialog_jubao);
        FamilyOperationMemberActivity admins = Screens.next(FamilyOperationMemberActivity.class);
        pickAndConfirm(admins);
        Screens.click(admins, R.id.iv_family_admin_add);
        pickAndConfirm(Screens.next(FamilyOperationMemberActivity.class));
    }

    /** Change the patriarch: tapping a member sends the invitation. */
    @Test
    public void changePatriarch() {
        FamilyMemberActivity members = openMembers();
        Screens.click(members, R.id.iv_family_member_more);
        Screens.clickDialog(R.id.tv_dialog_lahei);
        FamilyChangePatriarchActivity change = Screens.next(FamilyChangePatriarchActivity.class);
        // Once three members are listed, tapping row 2 is enough to send the patriarch invitation.
        FamilyTests.clickRow(FamilyTests.rows(change, R.id.rv_recycler, 3), 2, 0);
        Screens.toast(change.getString(R.string.change_patriarch_invite_send));
        assertTrue(change.isFinishing());
    }

    /** Anchors: the list (a live anchor opens the room), invite an anchor, remove one. */
    @Test
    public void anchors() {
        Screens.click(home, R.id.rl_family_anchor);
        FamilyAnchorActivity anchors = Screens.next(FamilyAnchorActivity.class);
        RecyclerView list = FamilyTests.rows(anchors, R.id.rv_recycler, 1);
        assertEquals("Bo", FamilyTests.rowText(list, 0, R.id.tv_family_anchor_name));
        FamilyTests.clickRow(list, 0, R.id.tv_family_anchor_living);
        // The living badge starts the room with liveid 3001 in its intent.
        assertEquals(3001, Screens.nextStarted().getIntExtra("liveid", 0));
        Screens.click(anchors, R.id.iv_family_member_more);
        Screens.clickDialog(R.id.tv_dialog_album);
        // The same menu entry as on the members screen opens the invite screen with inviteType 1.
        assertEquals(1, Screens.next(FamilyInviteMemberActivity.class).inviteType);
        operate(anchors, R.id.tv_dialog_zuzhi);
    }

    /** Events: move, delete, edit, and add one with an uploaded banner. */
    @Test
    public void events() throws Exception {
        Screens.click(home, R.id.tv_family_activity_edit);
        FamilyEventsActivity events = Screens.next(FamilyEventsActivity.class);
        // Two events are listed. The first is moved down, the second deleted, then the first
        // edited, with the list refetched before each click.
        RecyclerView list = FamilyTests.rows(events, R.id.rv_recycler, 2);
        FamilyTests.clickRow(list, 0, R.id.tv_down_move_down);
        Screens.toast(events.getString(R.string.success));
        FamilyTests.clickRow(FamilyTests.rows(events, R.id.rv_recycler, 2), 1, R.id.tv_events_delete);
        Screens.toast(events.getString(R.string.success));
        FamilyTests.clickRow(FamilyTests.rows(events, R.id.rv_recycler, 2), 0, R.id.tv_events_edit);
        FamilyEventsAddActivity edit = Screens.next(FamilyEventsAddActivity.class);
        // Submitting the edit screen unchanged succeeds. A new event without a banner is refused
        // until an image is picked.
        Screens.click(edit, R.id.tv_family_event_add);
        Screens.toast(edit.getString(R.string.success));
        Screens.click(events, R.id.tv_add_events);
        FamilyEventsAddActivity add = Screens.next(FamilyEventsAddActivity.class);
        Screens.click(add, R.id.tv_family_event_add);
        Screens.toast(add.getString(R.string.upload_banner_please));
        FamilyTests.pickImage(add, R.id.rl_banner_image);
        // bannerPath is set once the picked image has been handled, so the next submit carries a
        // banner.
        Screens.waitUntil(() -> add.bannerPath != null);
        Screens.click(add, R.id.tv_family_event_add);
        Screens.toast(add.getString(R.string.success));
        assertTrue(add.isFinishing());
    }

    /**
     * Opens the member list from the home and returns after FamilyTests.rows has been called with
     * a count of three.
     */
    FamilyMemberActivity openMembers() {
        Screens.click(home, R.id.rl_family_member);
        FamilyMemberActivity members = Screens.next(FamilyMemberActivity.class);
        FamilyTests.rows(members, R.id.rv_recycler, 3);
        return members;
    }

    /**
     * Takes any activity that has the iv_family_member_more icon, as both the member and anchor
     * screens do. menuButton chooses the dialog action.
     */
    static void operate(android.app.Activity from, int menuButton) {
        Screens.click(from, R.id.iv_family_member_more);
        Screens.clickDialog(menuButton);
        pickAndConfirm(Screens.next(FamilyOperationMemberActivity.class));
    }

    static void pickAndConfirm(FamilyOperationMemberActivity operation) {
        // Picks row 0, then confirms through the dialog's right button.
        FamilyTests.clickRow(FamilyTests.rows(operation, R.id.rv_recycler, 1), 0, 0);
        Screens.click(operation, R.id.tv_operation);
        Screens.clickDialog(R.id.tv_dialog_right_button);
        Screens.toast(operation.getString(R.string.success));
    }
}
