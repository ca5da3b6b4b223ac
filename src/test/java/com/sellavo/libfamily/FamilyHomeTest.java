/*
 * Robolectric tests cover the home of family 5001, opened through RouterNavigator. openHome waits
 * until the family name shows, and the chat and manage tests use it as their entry point. The
 * member type given to FamilyTests.signInAs decides what shows: type 3 gets the own home with four
 * tabs, type 0 gets two tabs with an apply button or invite buttons. Joining, refusing and
 * quitting are checked both on screen and in the returned user's family fields.
 */
package com.sellavo.libfamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;


import com.sellavo.libuikit.Dialog.report.ReportDialog;
import app.main.Screens;
import app.router.RouterNavigator;

import com.sellavo.libbiz.login.UserInfo;
import com.sellavo.libfamily.home.view.activity.FamilyHomeActivity;
import com.sellavo.libfamily.home.view.fragment.FamilyRankFragment;
import com.sellavo.libfamily.home.view.fragment.FamilySolterenRecordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FamilyHomeTest {

    /**
     * Callers get the home only after its data has loaded, as shown by the family name.
     */
    static FamilyHomeActivity openHome() {
        RouterNavigator.openFamilyHome("5001");
        FamilyHomeActivity home = Screens.next(FamilyHomeActivity.class);
        Screens.waitUntil(() -> "Moon Family".equals(Screens.text(home, R.id.tv_family_name)));
        return home;
    }

    /** The own family's home: card, four tabs (rank and red-packet records load), and the group chat row. */
    @Test
    public void ownFamilyHomeShowsItsTabs() {
        FamilyTests.signInAs(3);
        FamilyHomeActivity home = openHome();
        assertEquals(4, home.fragmentList.size());
        // Selects the page before polling its fragment, which is read from fragmentList at the
        // same index.
        home.viewPager.setCurrentItem(1);
        FamilyRankFragment rank = (FamilyRankFragment) home.fragmentList.get(1).fragment;
        Screens.waitUntil(() -> rank.rankList.size() == 1 && "Ann".equals(rank.centerNameView.getText().toString()));
        home.viewPager.setCurrentItem(3);
        FamilySolterenRecordFragment records = (FamilySolterenRecordFragment) home.fragmentList.get(3).fragment;
        Screens.waitUntil(() -> records.adapter.getData().size() == 1 && "3".equals(records.timesText.getText().toString()));
        Screens.waitUntil(() -> "Ann:See you tonight".equals(Screens.text(home, R.id.tv_home_group_msg)));
    }

    /** Another family's home offers a user without a family to apply; the button then reads "applied". */
    @Test
    public void applyToJoin() {
        FamilyTests.signInAs(0);
        FamilyHomeActivity home = openHome();
        // A user without a family sees two tabs instead of four.
        assertEquals(2, home.fragmentList.size());
        Screens.click(home, R.id.tv_apply_join);
        Screens.toast(home.getString(R.string.apply_success_admin_review));
        assertEquals(home.getString(R.string.applied), Screens.text(home, R.id.tv_apply_join));
    }

    /** Accepting an invite makes the user a member and reopens the home as their own. */
    @Test
    public void acceptInvite() {
        UserInfo user = FamilyTests.signInAs(0);
        RouterNavigator.openFamilyHomeWithInvite("5001", "77");
        FamilyHomeActivity home = Screens.next(FamilyHomeActivity.class);
        // Waits for the invite buttons to show before tapping agree.
        Screens.waitUntil(() -> home.inviteButtonsLayout.getVisibility() == View.VISIBLE);
        Screens.click(home, R.id.tv_agree_invite);
        Screens.toast(home.getString(R.string.join_success));
        // user is the object signInAs returned, and its family id now reads 5001. The home
        // reopened by the join is flagged as the owner's.
        assertEquals("5001", user.family.id);
        assertTrue(Screens.next(FamilyHomeActivity.class).isOwner);
    }

    /** Refusing an invite closes the home and leaves the user without a family (not the quit handling). */
    @Test
    public void refuseInvite() {
        UserInfo user = FamilyTests.signInAs(0);
        RouterNavigator.openFamilyHomeWithInvite("5001", "77");
        FamilyHomeActivity home = Screens.next(FamilyHomeActivity.class);
        Screens.waitUntil(() -> home.inviteButtonsLayout.getVisibility() == View.VISIBLE);
        Screens.click(home, R.id.tv_refuse_invite);
        Screens.toast(home.getString(R.string.refused));
        assertTrue(home.isFinishing());
        // Refusing leaves the id at "0", the same value quitting sets below.
        assertEquals("0", user.family.id);
    }

    /** Quitting (more menu, confirmed) clears the user's family; report opens the report dialog. */
    @Test
    public void reportAndQuit() {
        UserInfo user = FamilyTests.signInAs(3);
        FamilyHomeActivity home = openHome();
        Screens.click(home, R.id.iv_family_home_more);
        // The more menu is opened again before each choice.
        home.moreView.findViewById(R.id.tv_home_more_report).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ReportDialog);
        Screens.click(home, R.id.iv_family_home_more);
        home.moreView.findViewById(R.id.tv_home_quit_family).performClick();
        Screens.clickDialog(R.id.tv_dialog_right_button);
        Screens.toast(home.getString(R.string.quit_family_success));
        assertEquals("0", user.family.id);
        assertEquals(0, user.family.member_type);
    }
}
