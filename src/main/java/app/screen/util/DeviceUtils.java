/*
 * Reads screen, density and device facts from the Android framework and converts between dp, sp
 * and pixels. Screen sizes come from the default display's metrics through getDisplayMetrics,
 * while density values come from the context's resources. The system-bar helpers read framework
 * dimension and boolean resources. They use reflection for the status bar height and for a system
 * property that can override whether a navigation bar exists.
 */
package app.screen.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.DimenRes;

import java.lang.reflect.Method;

public class DeviceUtils {

    /**
     * 截屏获取图片
     */
    public static Bitmap captureScreen(Activity activity,boolean includeStatusNav) {
        // The decor view's drawing cache must be built before getDrawingCache returns its pixels,
        // and it is destroyed once the crop has been made.
        View screenView = activity.getWindow().getDecorView();
        screenView.setDrawingCacheEnabled(true);
        screenView.buildDrawingCache();
        Bitmap bitmap = screenView.getDrawingCache();
        int[] sz = getScreenSize(activity);
        int statusBarHeight = 0;
        int w = sz[0];
        int h = sz[1];
        // Without the bars, the top of the visible frame is taken as the status bar height and
        // cropped off, while the width stays the full screen width. A 1080x2400 screen with a
        // 63-pixel top gives a 1080x2337 bitmap.
        if (!includeStatusNav) {
            Rect rect = new Rect();
            screenView.getWindowVisibleDisplayFrame(rect);
            statusBarHeight = rect.top;
            h = h - statusBarHeight;
        }
        Bitmap b = Bitmap.createBitmap(bitmap, 0, statusBarHeight, w, h);
        screenView.destroyDrawingCache();
        return b;
    }

    // 获取屏幕密度
    public static float getDensity(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.density;
    }

    // 获取屏幕DPI
    public static float getDensityDpi(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.densityDpi;
    }

    // 获取屏幕高度
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        return dm.heightPixels;
    }

    // 获取IMEI
    public static String getDeviceId(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getDeviceId();
    }

    // 获取屏幕宽高
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    // 获取屏幕寬
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        return dm.widthPixels;
    }

    // 获取底部Nav高度
    public static int getNavigationBarHeight(Context context) {
        // Returns 0 when resources are missing, the framework dimension is not found,
        // hasNavigationBar says no, or any call throws. Otherwise it returns the framework's
        // navigation_bar_height in pixels.
        int navigationBarHeight = 0;
        try {
            Resources rs = context.getResources();
            if (rs == null) {
                return navigationBarHeight;
            }
            int id = rs.getIdentifier("navigation_bar_height","dimen","android");
            if (id <= 0) {
                return navigationBarHeight;
            } else  {
                boolean has = hasNavigationBar(context);
                if (has) {
                    navigationBarHeight = rs.getDimensionPixelSize(id);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return navigationBarHeight;
    }

    // 获取顶部Status高度
    public static int getStatusBarHeight(Context context){
        // -1 marks failure: it stays -1 if the internal R$dimen class or its status_bar_height
        // field cannot be reached by reflection. The field holds a resource id, which is then
        // resolved to pixels.
        int statusHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int tempH = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(tempH);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  statusHeight;
    }

    // 获取Display
    public static DisplayMetrics getDisplayMetrics(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    // 当前设备系统的版本号
    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    // 当前设备的型号
    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    public static String getManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    // 单位转换
    public static float dpToPx(Context context,float dpVal) {
        // Adds 0.5 so that a later cast to int rounds to the nearest value: 10dp at density 2.625
        // gives 26.75, which truncates to 26.
        return dpVal * getDensity(context) + 0.5f;
    }

    public static float pxToDp(Context context,float pxVal) {
        return pxVal / getDensity(context) + 0.5f;
    }

    public static float spToPx(Context context,float sPValues) {
        DisplayMetrics dm=context.getResources().getDisplayMetrics();
        // scaledDensity includes the user's font scale, so sp results change with the system text
        // size setting.
        return sPValues * dm.scaledDensity + 0.5f;
    }

    public static float pxToSp(Context context,float pxValues) {
        DisplayMetrics dm=context.getResources().getDisplayMetrics();
        return pxValues / dm.scaledDensity + 0.5f;
    }

    // 获取具体值
    public static int getDimenPixelSize(Context context,@DimenRes int resId) {
        // Returns 0 for a null context or a zero id without a lookup. Other ids are resolved
        // through the application context's resources.
        if (context == null || resId == 0) return 0;
        return context.getApplicationContext().getResources().getDimensionPixelSize(resId);
    }

    // boolean 值表示是否有虚拟NAV键
    public static boolean hasNavigationBar(Context context) {
        // Starts from the framework's config_showNavigationBar boolean, which stays false if that
        // resource is absent.
        boolean bundleFlag = false;
        boolean hasBar = false;

        try {
            Resources rs = context.getResources();
            int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
            if (id > 0) {
                bundleFlag = rs.getBoolean(id);
            }
            // falls back to the resource flag if the system property cannot be read
            hasBar = bundleFlag;

            Class c = Class.forName("android.os.SystemProperties");
            Method m = c.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(c, "qemu.hw.mainkeys");
            // A "1" in qemu.hw.mainkeys forces no bar and "0" forces a bar. Any other value,
            // including an empty one, keeps the resource flag.
            hasBar = "1".equals(navBarOverride) ? false : "0".equals(navBarOverride) ? true : bundleFlag;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return hasBar;
    }
}
