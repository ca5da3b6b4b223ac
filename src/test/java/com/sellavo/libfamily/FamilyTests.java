package com.sellavo.libfamily;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.main.Screens;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.user.UserManager;

import com.sellavo.libbiz.login.UserInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the family tests share: the signed-in user's family role, and reading the screens. */
final class FamilyTests {
    private FamilyTests() {
    }

    /** Signs in; the user belongs to family 5001 with the given role (1 patriarch, 2 admin, 3 member), or to none (0). */
    static UserInfo signInAs(int memberType) {
        Screens.signIn();
        UserInfo user = UserManager.getInstance().getUserInfoLiveData().getValue();
        user.family.id = memberType == 0 ? "0" : "5001";
        user.family.member_type = memberType;
        return user;
    }

    /** Waits until the list's adapter holds n items (headers not counted) and lays it out. */
    static RecyclerView rows(Activity activity, int id, int n) {
        RecyclerView list = activity.findViewById(id);
        Screens.waitUntil(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() >= n);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list;
    }

    /** Clicks a view of the row at the adapter position. */
    static void clickRow(RecyclerView list, int position, int viewId) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
        Screens.settle(0);
    }

    static String rowText(RecyclerView list, int position, int viewId) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks a view of the dialog shown last. */
    static void clickDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
        Screens.settle(0);
    }

    /** The next screen of the app's own that it starts (system pickers skipped), without building it. */
    static Intent nextStarted() {
        Intent[] started = new Intent[1];
        Screens.waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started[0].getComponent() != null);
        return started[0];
    }

    /** Picks a photo from the album in the picker dialog the click opens, as the system picker returns one. */
    static void pickImage(Activity activity, int clickId) throws IOException {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.click(activity, clickId);
        clickDialog(R.id.tv_dialog_zuzhi);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        File photo = new File(activity.getCacheDir(), "photo" + System.nanoTime() + ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** Waits for the toast with the given text, then forgets it, so that a later wait needs a new toast. */
    static void toast(Activity activity, int stringId) {
        String expected = activity.getString(stringId);
        Screens.waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }
}
