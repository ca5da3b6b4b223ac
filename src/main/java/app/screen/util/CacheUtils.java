/*
 * Measures and clears the app's cache. Both operations cover the internal cache directory and,
 * when external storage reports MEDIA_MOUNTED, the external one as well, recursing into
 * subdirectories. getCacheSize sums byte lengths through getDirSize and labels the total with
 * formatFileSize. clearCache removes each tree depth first through deleteDir.
 */
package app.screen.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {

    public static void clearCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    public static String getCacheSize(Context context) throws Exception {
        long sizelong = getDirSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            sizelong += getDirSize(context.getExternalCacheDir());
        }
        return formatFileSize(sizelong);
    }

    /**
     * Children are deleted before their directory because File.delete fails on a non-empty one.
     * The first child that fails returns false at once and leaves later siblings in place. A plain
     * file skips the loop and is deleted directly, and null gives false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir != null && dir.delete();
    }


    /**
     * Any exception is printed and the partial sum is returned, so an unreadable subtree adds less
     * to the total instead of failing the caller.
     */
    public static long getDirSize(File dir) throws Exception {
        long dirSize = 0;
        try {
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                dirSize += files[i].isDirectory() ? getDirSize(files[i]) : files[i].length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dirSize;
    }

    /**
     * Picks the largest binary unit the value reaches and rounds half up to a whole number: 1536
     * bytes is 1.5K, shown as "2K". Below 1024 the double prints unrounded, so 500 gives "500.0B".
     */
    public static String formatFileSize(double fileS) {
        double wrongSize = 0;
        String fileSizeString = "";
        if (fileS < 1024) {
            fileSizeString = fileS + "B";
        } else if (fileS < 1048576) {
            wrongSize = fileS / 1024;
            fileSizeString = (new BigDecimal(Double.toString(wrongSize))).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
        } else if (fileS < 1073741824) {
            wrongSize = fileS / 1048576;
            fileSizeString = (new BigDecimal(Double.toString(wrongSize))).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        } else if (fileS < 1099511627776L) {
            wrongSize = fileS / 1073741824;
            fileSizeString = (new BigDecimal(Double.toString(wrongSize))).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
        } else {
            wrongSize = fileS / 1099511627776L;
            fileSizeString = (new BigDecimal(wrongSize)).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString() + "T";
        }
        return fileSizeString;
    }
}
