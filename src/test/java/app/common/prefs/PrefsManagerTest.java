package app.common.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefsManagerTest {

    @Test
    public void valuesOutliveTheManager() {
        PrefsManager.getInstance().putString(PrefKey.JWT, "abc");
        PrefsManager.getInstance().putBoolean(PrefKey.LOGIN_AGREEMENT, true);
        PrefsManager.init(RuntimeEnvironment.getApplication());
        assertEquals("abc", PrefsManager.getInstance().getString(PrefKey.JWT));
        assertTrue(PrefsManager.getInstance().getBoolean(PrefKey.LOGIN_AGREEMENT));
        assertEquals("", PrefsManager.getInstance().getString(PrefKey.TEENS_PWD));
    }
}
