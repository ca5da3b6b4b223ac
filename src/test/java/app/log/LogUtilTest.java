/*
 * Checks LogUtil's build switch: after init with "release" nothing is logged, after init with
 * "androidqa" both tagged and untagged calls reach the log with the DLLOG- prefix.
 */
package app.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {
    /** Only a debuggable or QA build logs; a release build clears the logger's adapters. */
    @Test
    public void logsOnlyInQaOrDebugBuilds() {
        LogUtil.init(RuntimeEnvironment.getApplication(), "release");
        // Cleared after init, so only the call below is counted.
        ShadowLog.clear();
        LogUtil.log("TXPlay", "start %d", 1);
        assertEquals(0, ShadowLog.getLogsForTag("DLLOG-TXPlay").size());

        // Not cleared again; anyMatch needs just one matching entry.
        LogUtil.init(RuntimeEnvironment.getApplication(), "androidqa");
        LogUtil.log("TXPlay", "start %d", 1);
        // A call without a tag is logged under DLLOG-DefaultLog.
        LogUtil.log("plain");
        assertTrue(ShadowLog.getLogsForTag("DLLOG-TXPlay").stream().anyMatch(l -> l.msg.contains("start 1")));
        assertTrue(ShadowLog.getLogsForTag("DLLOG-DefaultLog").stream().anyMatch(l -> l.msg.contains("plain")));
    }
}
