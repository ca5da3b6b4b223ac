/*
 * Drives the anchor's start-live flow from the launcher's splash screen, through the main screen,
 * to the start form and on to the room it opens. The one test stores a JWT, builds the splash
 * activity and waits for the signed-in user state before it touches any screen. It then fills each
 * field of the form through its views and public fields. Each step is checked before the next: the
 * activity started, the popup choice shown, the uploaded cover URL, and finally the extras handed
 * to the room.
 */
package com.sellavo.libstream.startstream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.view.WindowManagerGlobal;

import app.common.prefs.PrefKey;
import app.common.prefs.PrefsManager;
import app.main.Screens;
import app.upload.Photos;
import app.user.UserManager;

import com.sellavo.libmain.mian.view.MainActivity;
import com.sellavo.libmain.splash.view.SplashActivity;
import com.sellavo.libstream.R;
import com.sellavo.libstream.startstream.view.StartStreamActivity;
import com.yalantis.ucrop.UCropActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartStreamActivityTest {

    /** The newest window (a popup) picks its row at the position. */
    private static void pickInPopup(int position) {
        // WindowManagerGlobal keeps the root view of every attached window in its private mViews
        // list. The test reads that list by reflection and takes the last entry as the popup most
        // recently shown, since no activity holds a reference to it.
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        Screens.row(views.get(views.size() - 1).findViewById(R.id.rv_stream_classify), position).performClick();
    }

    /**
     * The bottom bar's "Go live" and the live tab's start icon open the start. The permissions are those the
     * manifest asks for, each granted. The form filled in full (title, an album cover cropped and uploaded, the party type with its question and
     * answer, a speaking level); the server asks for a face check first (20008), which runs and is certified,
     * and the second create opens the anchor's room.
     */
    @Test
    public void faceCheckedCreateOpensTheAnchorRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The package's own requested-permission list is granted up front, so no permission check
        // along the flow can stop it.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // The token is stored before the splash activity is built, so its start-up already finds
        // it.
        PrefsManager.getInstance().putString(PrefKey.JWT, Screens.JWT);
        // The launcher intent starts the app as a tap on its icon would, and setup runs the
        // activity through create, start and resume.
        Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // The wait ends only once start-up has loaded exactly two live types, which the type popup
        // later offers, and has marked the user logged in.
        Screens.waitUntil(() -> UserManager.getInstance().getLiveTypes().size() == 2 && UserManager.getInstance().isLoggedInState());
        MainActivity main = Screens.next(MainActivity.class);
        // After this clear, the next started intent can only be the one the bottom bar's click
        // starts.
        Screens.clearStarted();
        Screens.click(main, com.sellavo.libmain.R.id.rl_main_bottom_stream);
        // Only the intent is checked here; the form itself is taken from the live tab's start icon
        // below.
        assertEquals(StartStreamActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        Screens.click(main, com.sellavo.libmain.R.id.rl_main_bottom_live);
        // The clear comes after the tab switch, so whatever the switch starts is not mistaken for
        // the start form.
        Screens.clearStarted();
        Screens.click(main, com.sellavo.liblivebroadcast.R.id.iv_live_start);
        StartStreamActivity start = Screens.next(StartStreamActivity.class);
        start.titleEdit.setText("Evening songs");

        Screens.click(start, R.id.rl_start_cover);
        // This dialog option is the one that leads on to picking a photo, which Photos.pick then
        // answers with cover.png.
        Screens.clickDialog(com.sellavo.libuikit.R.id.tv_dialog_zuzhi);
        Photos.pick(start, Photos.photo("cover.png"));
        // The public DCIM folder is made before the crop activity is created.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).mkdirs();
        // The form starts the cropper for a result, and Robolectric does not run a started
        // activity on its own. The test therefore takes the intent, builds the cropper from it and
        // hands its result back to the form.
        Intent crop = shadowOf(start).getNextStartedActivityForResult().intent;
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).create().get();
        shadowOf(start).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Handing the crop result back is what sends the cover on to be uploaded, and the wait
        // ends once coverUrl holds an http address.
        Screens.waitUntil(() -> start.coverUrl.startsWith("http"));

        Screens.click(start, R.id.ll_choose_stream_type);
        pickInPopup(1);
        assertEquals("Party", start.streamTypeText.getText().toString());
        // Choosing the party type shows the question layout, whose question and answer fields are
        // filled next.
        assertEquals(View.VISIBLE, start.questionLayout.getVisibility());
        start.questionEdit.setText("Which city hosts the party?");
        start.passwordEdit.setText("harbour");
        Screens.click(start, R.id.ll_choose_stream_speak_level);
        pickInPopup(2);
        // Row 2 of the speaking-level popup gives the id "3" here.
        assertEquals("3", start.speakLevelId);

        Screens.clearStarted();
        Screens.click(start, R.id.bt_start_stream);
        // The first create is answered with 20008, which starts the face check. The verify_success
        // toast appears only once that check is certified, and by then the second create has
        // started the room.
        Screens.waitUntil(() -> start.getString(R.string.verify_success).equals(ShadowToast.getTextOfLatestToast()));
        Intent room = Screens.nextStarted();
        assertEquals("com.sellavo.libstream.stream.view.StreamActivity", room.getComponent().getClassName());
        assertEquals(501, room.getIntExtra("roomId", 0));
        // Room 501 is both the room id and its chat room id, and the push URL ends in the same
        // number.
        assertEquals(501, room.getIntExtra("roomChatId", 0));
        assertEquals("rtmp://push.sample.example/live/501", room.getStringExtra("livePushUrl"));
        // The form finishes itself once it has handed off to the room.
        assertTrue(start.isFinishing());
    }
}
