/*
 * Checks TimeFormatter's conversions between epoch milliseconds and text, and ThrottleGuard's
 * static tap window.
 */
package app.screen.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.TimeZone;

public class TimeAndClickRulesTest {

    /** Server seconds (orders) and parsed logistics text both reach TimeFormatter as milliseconds. */
    @Test
    public void serverSecondsAndParsedTextGiveTheSameTimes() {
        // The test switches to UTC so that the formatted clock times don't depend on the machine's
        // zone, and the finally block restores the old zone even if an assertion fails.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            int createtime = 1700000000;
            // 1000L widens the product to long; createtime * 1000 in int arithmetic would
            // overflow.
            assertEquals("22:13", TimeFormatter.formatTime(createtime * 1000L));
            long parsed = TimeFormatter.parseMillis("2023-11-14 22:13:20");
            assertEquals(createtime * 1000L, parsed);
            assertEquals("2023-11-14 22:13", TimeFormatter.format(parsed));
            // (2*24+3)*60+15 = 3075 minutes, times 60000 ms, must print as days, hours and
            // minutes.
            assertEquals("2d 3h 15m", TimeFormatter.formatInterval(0, ((2 * 24 + 3) * 60 + 15) * 60000L));
            // 125 seconds is 2 minutes and 5 seconds, each zero-padded to two digits.
            assertEquals("02:05", TimeFormatter.formatSeconds(125));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** Pay buttons drop a second tap within 200 ms and accept one after it. */
    @Test
    public void tapsWithinTheWindowAreThrottled() throws InterruptedException {
        // The static lastCallTime is reset so that a call from an earlier test can't throttle the
        // first call here.
        ThrottleGuard.lastCallTime = 0;
        assertFalse(ThrottleGuard.isThrottled());
        assertTrue(ThrottleGuard.isThrottled());
        Thread.sleep(ThrottleGuard.THROTTLE_MS + 20);
        assertFalse(ThrottleGuard.isThrottled());
    }
}
