/*
 * Holds two mutable process-wide static settings, a timeout defaulting to 1000 and a speed
 * defaulting to 60, with static getters and setters.
 */
package app.gift.dialog2;

public class DialogConfig {
    public static int timeout=1000;
    public static float speed=60.0f;

    public static int getTimeout() {
        return timeout;
    }

    public static float getSpeed() {
        return speed;
    }

    public static void setTimeout(int tim) {
        timeout = tim;
    }

    public static void setSpeed(float spd) {
        speed = spd;
    }
}
