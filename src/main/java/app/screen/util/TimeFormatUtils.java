/*
 * Turns a millisecond duration into "mm:ss", with a leading zero below 10. Hours are split off and
 * not shown, so 3,725,000 ms (1 h 2 min 5 s) gives "02:05".
 */
package app.screen.util;

public class TimeFormatUtils {
    public static String formatDuration(long duration) {
        long mTickTime = 10;
        long hour =  duration / (1000 * 60 * 60);
        long minute = (duration - hour * (1000 * 60 * 60)) / (1000 * 60);
        long second = (duration - hour * (1000 * 60 * 60) - minute * (1000 * 60)) / 1000;
        long centisecond = (duration - hour * (1000 * 60 * 60) - minute * (1000 * 60) -
                second * 1000) / mTickTime;

        //计算minute
        String minuteText = (minute < 10 ? "0" : "") + minute;
        String secondText = (second < 10 ? "0" : "") + second;
        String centisecondText = (centisecond < 10 ? "0" : "") + centisecond;
        return  minuteText + ":" + secondText;
    }
}
