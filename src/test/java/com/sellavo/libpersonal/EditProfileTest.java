/*
 * Drives the profile editor under Robolectric. openEditor signs in, routes to the edit screen and
 * waits for the nickname label before any field is touched. save covers the typed and tapped
 * fields: it opens a field's own editor, optionally sets text, taps that editor's save control,
 * and reads the outcome from the editor's PersonalPageViewModel.updateResult. The other tests
 * follow the age editor's handling of empty and filled input, and the avatar path from photo pick
 * through the uCrop screen back to the editor's result handler.
 */
package com.sellavo.libpersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import app.main.Screens;
import app.upload.Photos;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sellavo.libpersonal.view.activity.EditAgeActivity;
import com.sellavo.libpersonal.view.activity.EditIntroActivity;
import com.sellavo.libpersonal.view.activity.EditNickNameActivity;
import com.sellavo.libpersonal.view.activity.EditUserInfoActivity;
import com.sellavo.libpersonal.view.activity.SelectSexActivity;
import com.sellavo.libpersonal.viewmodel.PersonalPageViewModel;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    /**
     * Signs in before routing so the editor loads the signed-in account. The wait on the nickname
     * label keeps later clicks from running against a profile that has not loaded yet.
     */
    private static EditUserInfoActivity openEditor() {
        Screens.signIn();
        ARouter.getInstance().build("/dl_libpersonal/personal_edit_userinfo").navigation();
        EditUserInfoActivity edit = Screens.next(EditUserInfoActivity.class);
        Screens.waitUntil(() -> "Dalin Tester".contentEquals(((TextView) edit.findViewById(R.id.tv_nick_name)).getText()));
        return edit;
    }

    /** Opens one field's editor from the profile, changes it and waits for the server's answer to the save. */
    private static <T extends FragmentActivity> String save(EditUserInfoActivity edit, int row, Class<T> type, String text, int saveId) {
        Screens.click(edit, row);
        T editor = Screens.next(type);
        // The model is taken from the editor screen, not the profile screen, so updateResult holds
        // the answer to this editor's save.
        PersonalPageViewModel model = ViewModelProviders.of(editor).get(PersonalPageViewModel.class);
        // A null text leaves the input untouched, for editors such as the sex picker, where the
        // save is a choice tap rather than typed content.
        if (text != null) {
            ((EditText) editor.findViewById(R.id.et_content)).setText(text);
        }
        // saveId differs per editor: the toolbar subtitle for text fields, or a choice icon for
        // the sex picker.
        Screens.click(editor, saveId);
        // Polls until the answer arrives, because the errCode and errMsg reads below need a
        // non-null value.
        Screens.waitUntil(() -> model.updateResult.getValue() != null);
        assertEquals(0, model.updateResult.getValue().errCode);
        return model.updateResult.getValue().errMsg;
    }

    @Test
    public void nicknameSexAgeAndIntroAreSaved() {
        EditUserInfoActivity edit = openEditor();
        // The four saves run one after another from the same profile screen, and each expects
        // errCode 0 with the message Saved.
        assertEquals("Saved", save(edit, R.id.layout_nick, EditNickNameActivity.class, "Lin Two", R.id.app_common_tv_toolbar_subtitle));
        assertEquals("Saved", save(edit, R.id.layout_sex, SelectSexActivity.class, null, R.id.iv_woman));
        assertEquals("Saved", save(edit, R.id.layout_age, EditAgeActivity.class, "30", R.id.app_common_tv_toolbar_subtitle));
        assertEquals("Saved", save(edit, R.id.tv_intro, EditIntroActivity.class, "Hello", R.id.app_common_tv_toolbar_subtitle));
    }

    /** An empty age is refused and the editor stays; a real one is saved, its answer shown, and the editor closes. */
    @Test
    public void emptyAgeIsRefusedAndASavedOneAnswered() {
        EditUserInfoActivity edit = openEditor();
        Screens.click(edit, R.id.layout_age);
        EditAgeActivity age = Screens.next(EditAgeActivity.class);
        EditText input = age.findViewById(R.id.et_content);
        // Saving an empty value must leave the editor open, which is why isFinishing is expected
        // false.
        input.setText("");
        Screens.click(age, R.id.app_common_tv_toolbar_subtitle);
        assertFalse(age.isFinishing());
        // With 30 the same save tap succeeds. The Saved toast is awaited before checking that the
        // editor is finishing.
        input.setText("30");
        Screens.click(age, R.id.app_common_tv_toolbar_subtitle);
        Screens.toast("Saved");
        assertTrue(age.isFinishing());
    }

    @Test
    public void avatarIsPickedCroppedUploadedAndSaved() throws Exception {
        EditUserInfoActivity edit = openEditor();
        // Creates the public DCIM folder in the Robolectric file system before a photo file is
        // made and picked.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).mkdirs();
        File face = Photos.photo("face.png");
        Screens.click(edit, R.id.layout_upload_img);
        // Chooses the dialog option that leads to picking a photo, which Photos.pick then answers
        // with the face image.
        Screens.clickDialog(R.id.tv_dialog_zuzhi);
        Photos.pick(edit, face);

        // The crop step is started for a result. Its intent is replayed into a real UCropActivity
        // so the cropper sets its own result code and data.
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        // Handing the cropper's result back to the editor is what moves the avatar on to upload
        // and save. The test passes once the Avatar saved toast shows.
        shadowOf(edit).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        Screens.waitUntil(() -> "Avatar saved".equals(ShadowToast.getTextOfLatestToast()));
    }
}
