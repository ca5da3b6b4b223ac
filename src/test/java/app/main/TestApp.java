package app.main;

import app.common.prefs.PrefKey;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The tests' Application: the app's own start-up on a device whose test-environment switch is on (so the app
 * talks to the backend stand-in), with ARouter's static state from an earlier test in the same JVM dropped
 * first, so that each test's routes and navigation use its own Application.
 */
public class TestApp extends DalinApplication {

    @Override
    public void onCreate() {
        getSharedPreferences("app_prefs", MODE_PRIVATE).edit().putBoolean(PrefKey.IS_TEST_ENVIRONMENT, true).commit();
        try {
            for (String name : new String[]{"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
                Field hasInit = Class.forName(name).getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.setBoolean(null, false);
            }
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        app.user.UserManager.instance = null; // a new process: no session state from an earlier test
        app.login.LoginManager.instance = null;
        app.im.ImManagerImpl.instance = null;
        app.socket.RongSocketManager.instance = null;
        try { // the backend stand-in forgets what earlier tests POSTed
            HttpURLConnection reset = (HttpURLConnection) new URL(app.config.ApiUrls.devUrl + "/").openConnection();
            reset.setRequestMethod("DELETE");
            if (reset.getResponseCode() != 200) throw new IOException("backend stand-in not reset");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        super.onCreate();
    }
}
