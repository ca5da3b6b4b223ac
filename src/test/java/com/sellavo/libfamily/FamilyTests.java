package com.sellavo.libfamily;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.main.Screens;
import app.user.UserManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.login.UserInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.robolectric.shadows.ShadowActivity;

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
        return Screens.text(list.findViewHolderForAdapterPosition(position).itemView, viewId);
    }

    /** Picks a photo from the album in the picker dialog the click opens, as the system picker returns one. */
    static void pickImage(Activity activity, int clickId) throws IOException {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.click(activity, clickId);
        Screens.clickDialog(R.id.tv_dialog_zuzhi);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        File photo = new File(activity.getCacheDir(), "photo" + System.nanoTime() + ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }
}
