/*
 * Robolectric tests that walk a user with no family through the family square and the family
 * creation screens, reached through RouterNavigator. Each test signs in with role 0, which sets
 * the family id to "0", and then follows Screens.next from screen to screen. verifiedIdentity
 * holds the identity steps that both creation tests share. After it runs, the plain creation path
 * expects the information screen to start with the hold photo URL. The invited path expects a
 * submission toast and the activity finishing.
 */
package com.sellavo.libfamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.main.Screens;
import app.router.RouterNavigator;

import com.sellavo.libfamily.create.view.FamilyCreateActivity;
import com.sellavo.libfamily.create.view.FamilyCreateInformationActivity;
import com.sellavo.libfamily.square.view.FamilySquareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FamilySquareTest {

    /** The square lists the week's families; a user without a family applies to join one. */
    @Test
    public void squareListsFamiliesAndJoinsOne() {
        FamilyTests.signInAs(0);
        RouterNavigator.openFamilySquare();
        FamilySquareActivity square = Screens.next(FamilySquareActivity.class);
        // Waits for at least two data items, then lays the list out so that a view holder exists
        // for adapter position 1.
        RecyclerView list = FamilyTests.rows(square, R.id.rv_family_week, 2);
        assertEquals("Moon Family", FamilyTests.rowText(list, 1, R.id.tv_family_name));
        FamilyTests.clickRow(list, 1, R.id.tv_family_join);
        Screens.toast(square.getString(R.string.apply_success_admin_review));
        // The row clicked at adapter position 1 is checked through data index 0, so the test
        // relies on one position coming before the data rows.
        assertEquals(true, square.adapter.getData().get(0).isSelected());
    }

    /** Creating a family: identity and three uploaded ID photos, face verification, then the information page. */
    @Test
    public void createFamilyGoesOnToInformation() throws Exception {
        FamilyTests.signInAs(0);
        RouterNavigator.openFamilySquare();
        Screens.click(Screens.next(FamilySquareActivity.class), R.id.tv_family_create);
        // On this path the create screen was opened from the square, so after verification the
        // next started activity must be the information page and not a submission.
        FamilyCreateActivity create = verifiedIdentity(Screens.next(FamilyCreateActivity.class));
        Intent info = Screens.nextStarted();
        assertEquals(FamilyCreateInformationActivity.class.getName(), info.getComponent().getClassName());
        // The hold photo URL that the activity kept after its upload must travel on as the
        // "cardCUrl" extra.
        assertEquals(create.holdUrl, info.getStringExtra("cardCUrl"));
    }

    /** Invited to lead a family (official message), the verified identity goes in as the leader's certificate. */
    @Test
    public void invitedPatriarchSubmitsCertificate() throws Exception {
        FamilyTests.signInAs(0);
        // The argument true opens the invited path, where the same verification ends in a
        // submission toast and the activity finishing, with no further screen.
        RouterNavigator.openFamilyCreate(true);
        FamilyCreateActivity create = verifiedIdentity(Screens.next(FamilyCreateActivity.class));
        Screens.toast(create.getString(R.string.submit_success_review));
        assertTrue(create.isFinishing());
    }

    /**
     * Needs a FamilyCreateActivity already shown and returns it verified, so callers can go on to
     * check what that activity does next.
     */
    static FamilyCreateActivity verifiedIdentity(FamilyCreateActivity create) throws Exception {
        create.nameInput.setText("Dalin Tester");
        create.idCardInput.setText("110101199001011234");
        // The first next click comes before any photo is picked, so it must be refused with the
        // upload-photos toast.
        Screens.click(create, R.id.tv_family_create_next);
        Screens.toast(create.getString(R.string.upload_id_card_image));
        FamilyTests.pickImage(create, R.id.iv_card_positive);
        // Each upload finishes on its own, so waiting for its URL means the next pick starts only
        // after the previous result is stored.
        Screens.waitUntil(() -> create.upUrl != null);
        FamilyTests.pickImage(create, R.id.iv_card_obverse);
        Screens.waitUntil(() -> create.downUrl != null);
        FamilyTests.pickImage(create, R.id.iv_card_hold);
        Screens.waitUntil(() -> create.holdUrl != null);
        // With all three URLs set, the same next button now starts face verification, which must
        // end in the success toast.
        Screens.click(create, R.id.tv_family_create_next);
        Screens.toast(create.getString(R.string.verify_success));
        return create;
    }
}
