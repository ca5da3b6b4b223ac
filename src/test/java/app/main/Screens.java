package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.common.prefs.PrefKey;
import app.common.prefs.PrefsManager;
import app.login.LoginManager;
import app.user.UserManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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

    /** The next screen the app starts, built and resumed; it must be of the given type. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Forgets the screens started so far. */
    public static void clearStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            settle(0);
        }
    }

    /** Signs in as the stand-in's user the app's own way (JWT kept, user refreshed), and forgets the main screen it opens. */
    public static void signIn() {
        UserManager.getInstance().init(); // as the splash does before any sign-in
        PrefsManager.getInstance().putString(PrefKey.JWT, JWT);
        LoginManager.getInstance().refreshUserInfoAndToast();
        waitUntil(() -> UserManager.getInstance().isLoggedInState());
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
}
