/*
 * Drives the app from its launcher intent, building each started activity in turn and stepping 50
 * ms of real and looper time per pass; a new start resets the quiet counter, so the loop ends 8 s
 * after the last start. It then stacks the top activity's decor view and the windows tied to it
 * into one bitmap, overlays dimmed and centred, and writes a PNG.
 */
package app.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import app.common.prefs.PrefKey;
import app.common.prefs.PrefsManager;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The app as stubs/start shows it (not part of the test suite): the Application from the manifest, its launcher
 * activity and each activity started after it, with the main looper kept in step with real time, until nothing
 * new has started for 8 s. The last screen (its window and the windows over it) goes to target/screen.png and
 * its visible texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = DalinApplication.class)
public class AppStart {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // Set before any activity is built, so startup code reads the test-environment flag as
        // true.
        PrefsManager.getInstance().putBoolean(PrefKey.IS_TEST_ENVIRONMENT, true);
        // requestedPermissions is null when the manifest asks for none, hence the empty array
        // below.
        String[] permissions = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(permissions == null ? new String[0] : permissions);
        // Null if no activity is a launcher; then nothing starts, and the run fails after the
        // quiet period.
        Intent next = pm.getLaunchIntentForPackage(app.getPackageName());
        Activity top = null;
        for (long quiet = 0; quiet < 8000; quiet += 50) {
            // Starts whose intent resolves to nothing are skipped but still consumed.
            ComponentName component = next == null ? null : next.resolveActivity(pm);
            if (component != null) {
                System.out.println("start " + component.getClassName());
                // setup runs create, start, post-create, resume and visible; the newest built
                // activity becomes top.
                top = Robolectric.buildActivity(Class.forName(component.getClassName()).asSubclass(Activity.class), next).setup().get();
                quiet = 0;
            }
            // The real sleep lets background threads progress, and idleFor then advances the
            // paused main looper by the same 50 ms.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // One recorded start is taken per pass, so several queued starts are built one per 50
            // ms step.
            next = shadowOf(app).getNextStartedActivity();
        }
        if (top == null) throw new AssertionError("no launcher activity in the manifest");
        List<View> windows = new ArrayList<>();
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View root = WindowManagerGlobal.getInstance().getRootView(name);
            boolean own = root.getLayoutParams() instanceof WindowManager.LayoutParams // e.g. a dialog it showed in onCreate
                    && ((WindowManager.LayoutParams) root.getLayoutParams()).token == top.getWindow().getAttributes().token;
            // The top decor view goes first as the base; other roots are kept only if owned or if
            // they come after the decor view in the list.
            if (root == top.getWindow().getDecorView()) windows.add(0, root);
            else if (own || windows.contains(top.getWindow().getDecorView())) windows.add(root);
        }
        Bitmap screen = Bitmap.createBitmap(windows.get(0).getWidth(), windows.get(0).getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        for (View window : windows) {
            canvas.save();
            if (window != windows.get(0)) {
                // Each overlay first dims what is drawn below it with 60% black (0x99 = 153 of
                // 255), then is centred: a 300 px dialog on the 720 px screen shifts by 210 px.
                canvas.drawARGB(0x99, 0, 0, 0);
                canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            }
            window.draw(canvas);
            // restore undoes the translation before the next window.
            canvas.restore();
            printTexts(window);
        }
        // A relative path, so target/ must exist under the working directory.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + top.getClass().getName() + " -> target/screen.png"
                + (ShadowToast.getTextOfLatestToast() == null ? "" : ", last toast: " + ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Recursively prints each shown TextView's text, or its hint when the text is empty, indenting
     * line breaks to keep the two-space block.
     */
    private static void printTexts(View view) {
        // isShown is false when this view or an ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) System.out.println("  " + shown.toString().replace("\n", "\n  "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
