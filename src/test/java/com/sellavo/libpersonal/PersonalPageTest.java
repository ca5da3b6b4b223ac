/*
 * Exercises the personal home page. open routes to the page either plainly or with a mute
 * argument, then waits until both the profile and the family group ban status are present in the
 * page's view model. One test takes the follow button through follow and unfollow, checking the
 * toasts and the button label, then reports the user from the more menu. The other uses the muted
 * route to mute one user and unmute another through the same menu entry.
 */
package com.sellavo.libpersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import app.main.Screens;
import app.router.RouterNavigator;

import com.sellavo.libpersonal.view.activity.PersonalHomePageActivity;
import com.sellavo.libpersonal.viewmodel.PersonalPageViewModel;
import com.sellavo.libuikit.Dialog.report.ReportDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalPageTest {

    /**
     * A null mute picks the plain route, and any other value picks the muted route. Waiting on
     * both LiveData values keeps assertions off a half-loaded page.
     */
    private static PersonalHomePageActivity open(int userId, String mute) {
        if (mute == null) {
            RouterNavigator.openPersonalHomePage(userId);
        } else {
            RouterNavigator.openPersonalHomeMuted(userId, mute);
        }
        PersonalHomePageActivity page = Screens.next(PersonalHomePageActivity.class);
        PersonalPageViewModel model = ViewModelProviders.of(page).get(PersonalPageViewModel.class);
        Screens.waitUntil(() -> model.personalModel.getValue() != null && model.familyGroupBanStatus.getValue() != null);
        return page;
    }

    @Test
    public void pageShowsUserThenFollowUnfollowAndReport() {
        Screens.signIn();
        PersonalHomePageActivity page = open(20002, null);
        assertEquals("Singer Lin", ((TextView) page.findViewById(R.id.tv_user_nickname)).getText().toString());
        TextView follow = page.findViewById(R.id.tv_follow);
        // The first tap follows: a toast confirms it and the button switches to the cancel label.
        // The second tap reverses both.
        Screens.click(page, R.id.tv_follow);
        Screens.waitUntil(() -> page.getString(R.string.has_add_follow).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(page.getString(R.string.cancel_follow), follow.getText().toString());
        Screens.click(page, R.id.tv_follow);
        Screens.waitUntil(() -> page.getString(R.string.has_cancel_follow).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(page.getString(R.string.to_follow), follow.getText().toString());

        Screens.click(page, R.id.iv_user_page_more);
        // On the plain route this menu entry leads to the report dialog. Its confirm sends the
        // report, after which a success toast is expected.
        Screens.clickDialog(R.id.tv_dialog_album);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ReportDialog);
        Screens.clickDialog(R.id.tv_room_report_confirm);
        Screens.toast(page.getString(R.string.success));
    }

    @Test
    public void familyChatPageMutesAndUnmutes() {
        Screens.signIn();
        PersonalHomePageActivity page = open(20002, "mute");
        Screens.click(page, R.id.iv_user_page_more);
        // The entry is tapped in the menu and again in the next dialog, which reuses the same view
        // id, before the success toast.
        Screens.clickDialog(R.id.tv_dialog_album);
        Screens.clickDialog(R.id.tv_dialog_album);
        Screens.waitUntil(() -> page.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast()));

        // Clears the earlier success toast so that the wait below can only pass on the unmute's
        // own toast.
        ShadowToast.reset();
        PersonalHomePageActivity muted = open(20003, "mute");
        Screens.click(muted, R.id.iv_user_page_more);
        // For user 20003 the menu entry already reads cancel mute, showing that this user starts
        // out muted.
        assertEquals(muted.getString(R.string.cancel_mute),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_album)).getText().toString());
        Screens.clickDialog(R.id.tv_dialog_album);
        Screens.waitUntil(() -> muted.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast()));
    }
}
