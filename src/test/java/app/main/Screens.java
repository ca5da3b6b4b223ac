package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.prefs.PrefKey;
import app.common.prefs.PrefsManager;
import app.login.LoginManager;
import app.user.UserManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The tests' way through the app: screens are built as the app starts them, and waits keep the main looper in
 * step with real time, since the backend stand-in answers on OkHttp's threads.
 */
public final class Screens {
    /** The JWT that the backend stand-in accepts (stubs/backend/data/live/user/userinfo.rules). */
    public static final String JWT = "stand-in-jwt";

    private Screens() {
    }

    /** Runs the main looper with real time until the condition holds; fails after 10 s. */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            settle(20);
        }
        fail("condition not reached in 10 s");
    }

    /** Lets the given real time pass on the main looper. */
    public static void settle(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next screen of the app's own that it starts (system pickers skipped), not built. */
    public static Intent nextStarted() {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started[0].getComponent() != null);
        return started[0];
    }

    /** The next screen the app starts, built and resumed; it must be of the given type. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent started = nextStarted();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return open(type, started);
    }

    /** Builds the screen as the app starts it: an explicit Intent with the given extras. */
    public static <T extends Activity> T open(Class<T> type, Intent extras) {
        return Robolectric.buildActivity(type, extras.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** Forgets the screens started so far. */
    public static void clearStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            settle(0);
        }
    }

    /** Signs in as the stand-in's user. */
    public static void signIn() {
        signIn(JWT);
    }

    /**
     * Signs in with the JWT the app's own way (JWT kept, user refreshed), and lets the main screen that sign-in opens
     * through ARouter (on a pool thread) start and be forgotten.
     */
    public static void signIn(String jwt) {
        UserManager.getInstance().init(); // as the splash does before any sign-in
        PrefsManager.getInstance().putString(PrefKey.JWT, jwt);
        LoginManager.getInstance().refreshUserInfoAndToast();
        waitUntil(() -> UserManager.getInstance().isLoggedInState());
        for (int i = 0; i < 50 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            settle(20);
        }
        clearStarted();
    }

    /** Clicks the view with the given id in the activity and lets the looper run. */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            fail("no view " + activity.getResources().getResourceEntryName(id) + " in " + activity.getClass().getSimpleName());
        }
        view.performClick();
        settle(0);
    }

    /** Clicks the view with the given id inside root (a row or a dialog's window) and lets the looper run. */
    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        settle(0);
    }

    /** Clicks the view with the given id in the dialog shown last. */
    public static void clickDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        settle(0);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The laid-out row at the adapter position (headers counted), scrolled to and waited for; not the loading or empty view. */
    public static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        waitUntil(() -> {
            list.scrollToPosition(position);
            return (holder[0] = list.findViewHolderForAdapterPosition(position)) != null
                    && holder[0].getItemViewType() != BaseQuickAdapter.EMPTY_VIEW;
        });
        return holder[0].itemView;
    }

    /** The latest toast's text ("null" if none). */
    public static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Waits for a toast with the text, then forgets it, so that a later wait needs a new toast. */
    public static void toast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** The body of the last POST to the path (e.g. "live/live/leave") in the backend stand-in's log, or null. */
    public static String lastPost(String path) {
        List<String> lines;
        try {
            lines = Files.readAllLines(Path.of("target/stubs/backend.log"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (int i = lines.size() - 1; i >= 0; i--) {
            String line = lines.get(i);
            if (line.startsWith("POST ") && line.contains("/" + path + " ")) {
                return line.substring(line.indexOf("/" + path + " ") + path.length() + 2);
            }
        }
        return null;
    }

    /** Waits until the last POST to the path holds the text. */
    public static void posted(String path, String text) {
        waitUntil(() -> String.valueOf(lastPost(path)).contains(text));
    }
}
