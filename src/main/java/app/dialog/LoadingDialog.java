/*
 * Keeps at most one loading dialog in a static field shared by all callers. showLoading builds and
 * shows it only when the context is a FragmentActivity that is neither finishing nor destroyed and
 * no dialog is already held. dismissLoading dismisses it and clears the field, so the next
 * showLoading creates a fresh one.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sellavo.libuikit.R;

/**
 * 通用的loading弹窗
 */
public class LoadingDialog {
    /**
     * Null means no dialog is held. While it is non-null, further showLoading calls do nothing,
     * and that includes not changing the title.
     */
    public static Dialog loadingDialog;


    /**
     * 展示通用加载弹窗
     * @param context 上下文
     * @param title 标题,为空时使用默认文案
     */
    public static void showLoading(Context context, String title){
        // These early returns sit outside the try, so a null or non-FragmentActivity context never
        // creates a dialog.
        if (context == null){
            return;
        }

        if (!(context instanceof FragmentActivity)){
            return;
        }

        try {
            if (((FragmentActivity) context).isFinishing() || ((FragmentActivity) context).isDestroyed()) {
                return;
            }

            if (loadingDialog == null) {
                dismissLoading(context);
                // 初始化弹窗
                View v = LayoutInflater.from(context).inflate(R.layout.pl_libuikit_dialog_loading, null);// 得到加载view
                LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
                TextView title_tv = (TextView) v.findViewById(R.id.tipTextView);
                // A null or empty title uses the default loading string; showDefaultLoading passes
                // "" to take this path.
                title_tv.setText(TextUtils.isEmpty(title) ? context.getString(R.string.loading) : title);
                // 创建自定义样式dialog
                loadingDialog = new Dialog(context, R.style.pl_libuikit_loading_dialog);
                loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // 返回键可以取消,点击空白区域无法取消
                loadingDialog.setCancelable(true);
                loadingDialog.setCanceledOnTouchOutside(false);
                // 设置布局
                loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                // 展示
                loadingDialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void showDefaultLoading(Context context){
        showLoading(context,"");
    }


    /**
     * 移除弹窗
     * @param context 上下文
     */
    public static void dismissLoading(Context context){
        // Returning before the try also skips the finally block, so a null or non-FragmentActivity
        // context leaves the held dialog untouched.
        if (context == null){
            return;
        }

        if (!(context instanceof FragmentActivity)){
            return;
        }
        try {
            // Returning here still runs the finally block, so a held dialog is dismissed and
            // cleared even while the activity is finishing or destroyed.
            if (((FragmentActivity) context).isFinishing() || ((FragmentActivity) context).isDestroyed()) {
                return;
            }
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // Also dismisses and clears a dialog that is held but not showing, or one still held
            // after an exception.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }
}
