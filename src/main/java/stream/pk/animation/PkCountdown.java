/*
 * Holds the thirty countdown values and their matching drawables, and maps a second to its
 * drawable by position in COUNTDOWN_FRAMES.
 */
package stream.pk.animation;

import com.sellavo.libstream.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PkCountdown {
    /**
     * Each constant equals the second it names, so it can be passed straight to getCountdownFrame.
     */
    public static final int COUNTDOWN_1 = 1;
    public static final int COUNTDOWN_2 = 2;
    public static final int COUNTDOWN_3 = 3;
    public static final int COUNTDOWN_4 = 4;
    public static final int COUNTDOWN_5 = 5;
    public static final int COUNTDOWN_6 = 6;
    public static final int COUNTDOWN_7 = 7;
    public static final int COUNTDOWN_8 = 8;
    public static final int COUNTDOWN_9 = 9;
    public static final int COUNTDOWN_10 = 10;
    public static final int COUNTDOWN_11 = 11;
    public static final int COUNTDOWN_12 = 12;
    public static final int COUNTDOWN_13 = 13;
    public static final int COUNTDOWN_14 = 14;
    public static final int COUNTDOWN_15 = 15;
    public static final int COUNTDOWN_16 = 16;
    public static final int COUNTDOWN_17 = 17;
    public static final int COUNTDOWN_18 = 18;
    public static final int COUNTDOWN_19 = 19;
    public static final int COUNTDOWN_20 = 20;
    public static final int COUNTDOWN_21 = 21;
    public static final int COUNTDOWN_22 = 22;
    public static final int COUNTDOWN_23 = 23;
    public static final int COUNTDOWN_24 = 24;
    public static final int COUNTDOWN_25 = 25;
    public static final int COUNTDOWN_26 = 26;
    public static final int COUNTDOWN_27 = 27;
    public static final int COUNTDOWN_28 = 28;
    public static final int COUNTDOWN_29 = 29;
    public static final int COUNTDOWN_30 = 30;

    @Retention(RetentionPolicy.SOURCE)
    public @interface CountdownRes {}


    /**
     * Ordered so index i holds the drawable for second i+1. The order must match the COUNTDOWN_
     * constants, and all thirty entries must stay in place for getCountdownFrame's index
     * arithmetic to work.
     */
    public static int[] COUNTDOWN_FRAMES = {
            R.drawable.pk_countdown_1, R.drawable.pk_countdown_2, R.drawable.pk_countdown_3, R.drawable.pk_countdown_4, R.drawable.pk_countdown_5,R.drawable.pk_countdown_6, R.drawable.pk_countdown_7, R.drawable.pk_countdown_8,R.drawable.pk_countdown_9, R.drawable.pk_countdown_10,R.drawable.pk_countdown_11, R.drawable.pk_countdown_12, R.drawable.pk_countdown_13, R.drawable.pk_countdown_14, R.drawable.pk_countdown_15,R.drawable.pk_countdown_16, R.drawable.pk_countdown_17, R.drawable.pk_countdown_18,R.drawable.pk_countdown_19, R.drawable.pk_countdown_20,R.drawable.pk_countdown_21, R.drawable.pk_countdown_22, R.drawable.pk_countdown_23, R.drawable.pk_countdown_24, R.drawable.pk_countdown_25,R.drawable.pk_countdown_26, R.drawable.pk_countdown_27, R.drawable.pk_countdown_28,R.drawable.pk_countdown_29, R.drawable.pk_countdown_30
    };

    public static int getCountdownFrame(int second) {
        // Seconds are 1-based: second 1 reads index 0 (pk_countdown_1) and second 30 reads index
        // 29 (pk_countdown_30). Any value outside 1 to 30, including 0, throws
        // ArrayIndexOutOfBoundsException.
        return COUNTDOWN_FRAMES[second - 1];
    }
}
