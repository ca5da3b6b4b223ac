/*
 * Detects the soft keyboard from window geometry and shows or hides it through InputMethodManager.
 * The height queries compare the display height with the decor view's visible frame.
 * addKeyboardListener instead tracks changes in visible height across global-layout callbacks,
 * keeping the last height in the static lastVisibleHeight that every listener it creates shares.
 * Callers keep the returned listener and pass it to removeKeyboardListener to detach it.
 */
package app.screen.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    /**
     * Shared by all listeners from addKeyboardListener; 0 means no baseline yet, so the next
     * layout callback only records the height.
     */
    public static int lastVisibleHeight;
    public static int getLastVisibleHeight() {
        return lastVisibleHeight;
    }
    public static int setLastVisibleHeight(int h) {
        lastVisibleHeight = h;
        return lastVisibleHeight;
    }

    public static int getScreenHeight(Activity activity) {
        WindowManager wm = activity.getWindowManager();
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        return dm.heightPixels;
    }

    public static int getStatusBarHeight(Activity activity) {
        Rect rect = new Rect();
        Window win = activity.getWindow();
        View view = win.getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        // Uses the top edge of the decor view's visible frame as the status bar height.
        return rect.top;
    }

    public static int getVisibleHeight(Activity activity) {
        Rect rect = new Rect();
        Window win = activity.getWindow();
        View view = win.getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        return rect.height();
    }
    public static int getKeyboardHeight(Activity activity){
        int screenHeight = getScreenHeight(activity);
        int statusHeight = getStatusBarHeight(activity);
        int visibleHeight = getVisibleHeight(activity);
        // Display height not covered by the status bar or the visible frame is counted as
        // keyboard, e.g. 2000 − 60 − 1200 = 740 px.
        return screenHeight - statusHeight - visibleHeight;
    }
    public static boolean isKeyboardShown(Activity activity) {
        int screenHeight = getScreenHeight(activity);//屏幕高度
        int statusHeight = getStatusBarHeight(activity);//状态栏高度
        int visibleHeight = getVisibleHeight(activity);//可见区域高度

        // Same leftover as getKeyboardHeight; any nonzero value, positive or negative, is reported
        // as shown.
        int h = screenHeight - statusHeight - visibleHeight;
        if(h == 0){
            return false;
        }
        return true;
    }

    /**
     * 注册一个监听器，监听软键盘的显示和关闭
     * @param activity
     * @param listener
     */
    public static ViewTreeObserver.OnGlobalLayoutListener addKeyboardListener(final Activity activity, final KeyboardListener listener) {
        if(listener == null){
            return null;
        }
        if(activity == null){
            return null;
        }
        Window win = activity.getWindow();
        final View view = win.getDecorView();
        //当 附着在 DecorView 上的 view 发生改变时 会出现回调
        ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                //getWindowVisibleDisplayFrame 获取当前窗口可视区域的大小
//                rect 参数是一个出参 它返回当前的可视区域的大小 public void getWindowVisibleDisplayFrame (Rect outRect)
                view.getWindowVisibleDisplayFrame(rect);
                int visibleHeight = rect.height();

                // The first callback while the shared height is 0 only records a baseline, so the
                // initial layout fires no event.
                if (getLastVisibleHeight() == 0) {
                    setLastVisibleHeight(visibleHeight);
                    return;
                }
                // An unchanged height means a layout pass without a resize of the visible frame.
                if (getLastVisibleHeight() == visibleHeight) {
                    return;
                }

                // Only changes over 200 px count: a shrink from 1900 to 1100 reports
                // onKeyboardOpened(800) and makes 1100 the new baseline. Smaller changes leave the
                // baseline alone, so later heights are still compared with the older value.
                if (getLastVisibleHeight() - visibleHeight > 200) {
                    if (listener != null) {
                        listener.onKeyboardOpened(getLastVisibleHeight() - visibleHeight);
                    }
                    setLastVisibleHeight(visibleHeight);
                    return;
                }

                // Growth over 200 px reports closing with the amount gained, e.g. 1100 back to
                // 1900 gives onKeyboardClosed(800).
                if (visibleHeight - getLastVisibleHeight() > 200) {
                    if (listener != null) {
                        listener.onKeyboardClosed(visibleHeight - getLastVisibleHeight());
                    }
                    setLastVisibleHeight(visibleHeight);
                }
            }
        };
        // The listener stays attached to the decor view until removeKeyboardListener is called
        // with this same returned instance.
        view.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        return globalLayoutListener;
    }

    /**
     * 移除注册的这个监听器
     * @param activity Activity
     * @param listener Listener
     */
    public static void removeKeyboardListener(final Activity activity,
                                              ViewTreeObserver.OnGlobalLayoutListener listener) {
        if(activity == null){
            return;
        }
        Window win = activity.getWindow();
        View view = win.getDecorView();
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    /**
     *
     * hide soft input
     *
     * @param activity activity
     */
    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, a new View is created so there is still a view to ask for a
            // window token.
            view = new View(activity);
        }

        //隐藏输入法
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null)
            return;

        //获取当前界面的token 隐藏输入法
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }



    /**
     * 显示软件盘
     * @param et
     *            下指针要显示的输入框
     */
    public static void showSoftInput(EditText et) {
        if(et != null){
            //获取焦点
            et.requestFocus();
            //请求服务
            InputMethodManager management = (InputMethodManager)
                    et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            //显示输入法  SHOW_FORCED 强制显示
            //SHOW_IMPLICIT 任意情况下 点击其他按钮 输入法都会隐藏
            management.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 隐藏软键盘
     * @param editText Edit
     */
    public static void hideSoftInput(EditText editText) {
        if(editText != null){
            InputMethodManager softInput = (InputMethodManager) editText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The hide request is sent only while isActive() reports true. HIDE_NOT_ALWAYS leaves
            // a keyboard that was opened with SHOW_FORCED on screen.
            if(softInput.isActive()){
                //关闭软键盘
                softInput.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }



    /**
     * The keyboard listener.
     */
    public interface KeyboardListener {
        /**
         * Close.
         *
         * @param heightDelta how much the visible height grew
         */
        void onKeyboardClosed(int heightDelta);

        /**
         * Open.
         *
         * @param heightDelta how much the visible height shrank
         */
        void onKeyboardOpened(int heightDelta);
    }
}
