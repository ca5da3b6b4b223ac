/*
 * Runs the real-name check screen end to end as a second account. It waits for the cert info,
 * uploads three ID photos through the photo dialog one card at a time, then fills in the name and
 * contact and submits. The test expects a success toast and the screen to finish.
 */
package com.sellavo.libpersonal;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import app.main.Screens;
import app.router.RouterNavigator;
import app.upload.Photos;

import com.sellavo.libpersonal.view.activity.StarCheckActivity;
import com.sellavo.libpersonal.viewmodel.PersonalPageViewModel;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StarCheckTest {

    @Test
    public void threeIdPhotosUploadedThenCheckSent() throws Exception {
        Screens.signIn("stand-in-jwt-2"); // the second account, whose real-name check is not sent yet
        RouterNavigator.openPersonalStarCheck();
        StarCheckActivity check = Screens.next(StarCheckActivity.class);
        PersonalPageViewModel model = ViewModelProviders.of(check).get(PersonalPageViewModel.class);
        Screens.waitUntil(() -> model.certInfo.getValue() != null);

        // Each pair is a card image to tap and the label that turns to re-upload once that card's
        // upload is done. The image id also names the photo file.
        int[][] cards = {{R.id.iv_card_a, R.id.tv_upload_type_a}, {R.id.iv_card_b, R.id.tv_upload_type_b}, {R.id.iv_card_c, R.id.tv_upload_type_c}};
        for (int[] card : cards) {
            File photo = Photos.photo("card" + card[0] + ".jpg");
            Screens.click(check, card[0]);
            Screens.clickDialog(R.id.tv_dialog_zuzhi);
            Photos.pick(check, photo);
            TextView label = check.findViewById(card[1]);
            // Waiting on each label before the next card keeps the three uploads sequential.
            Screens.waitUntil(() -> check.getString(R.string.re_upload).contentEquals(label.getText()));
        }
        // After all three uploads, the activity's directUrl must point into the cert folder on the
        // upload host.
        assertTrue(check.directUrl.startsWith("http://oss.sample.example/cert/"));

        ((EditText) check.findViewById(R.id.et_real_name)).setText("Lin Xiao");
        ((EditText) check.findViewById(R.id.et_contact)).setText("110101199001011234");
        Screens.click(check, R.id.tv_submit);
        Screens.waitUntil(() -> check.getString(R.string.commit_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(check.isFinishing());
    }
}
