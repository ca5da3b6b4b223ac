package com.sellavo.libpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import app.main.Screens;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The two LiteAV example screens, opened by their routes (nothing in the app links to them). */
@RunWith(RobolectricTestRunner.class)
public class ExampleScreensTest {

    /** No LiteAV licence is set, so starting a push is refused and the licence-failure notice shows; confirming it stops. */
    @Test
    public void pushIsRefusedForTheLicence() {
        ARouter.getInstance().build("/dl_libpush/push").navigation();
        PushExampleActivity push = Screens.next(PushExampleActivity.class);
        Screens.click(push, R.id.bt_start_push);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("推流失败", shadowOf(dialog).getTitle().toString());
        assertTrue(((TextView) shadowOf(dialog).getView()).getText().toString().startsWith("License 校验失败"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle(0);
        assertFalse(push.isPushing);
        assertEquals(View.GONE, push.previewView.getVisibility());
    }

    /** The pull example plays its flv address, and stops. */
    @Test
    public void pullPlaysAndStops() {
        ARouter.getInstance().build("/dl_libpush/pull").navigation();
        PullExampleActivity pull = Screens.next(PullExampleActivity.class);
        Screens.click(pull, R.id.bt_start_push);
        assertEquals(1, pull.playType);
        assertTrue(pull.livePlayer.isPlaying());
        Screens.click(pull, R.id.bt_end_push);
        assertFalse(pull.livePlayer.isPlaying());
    }
}
