/*
 * Lets a call through only if 200 ms have passed since the last allowed one, kept in a shared
 * static; throttled calls leave that time unchanged.
 */
package app.screen.util;

/**
 * 节流：距上次放行不足 200ms 的调用返回 true。
 */
public class ThrottleGuard {
    public static long lastCallTime = 0;
    public static final int THROTTLE_MS = 200; // 200ms 节流时间

    public static synchronized boolean isThrottled() {
        synchronized (ThrottleGuard.class) {
            long now = System.currentTimeMillis();
            if (now - lastCallTime < THROTTLE_MS){
                return true;
            }
            lastCallTime = now;
            return false;
        }
    }
}
