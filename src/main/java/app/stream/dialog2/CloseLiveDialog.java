/*
 * Builds a centered confirmation dialog with two actions, close and continue, from a Builder that
 * holds its settings and a listener. Neither button dismisses the dialog: each one only hands the
 * dialog to the listener, so the listener decides whether it closes. The click handlers and the
 * back-key handler read listener and cancelOnBack from the Builder when they fire, so changing
 * those fields after build() still takes effect. cancelOnTouchOutside is read only once, inside
 * build().
 */
package app.stream.dialog2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellavo.libstream.R;

/**
 * <pre>
 *     desc   : 直播间对话框
 * </pre>
 */
public class CloseLiveDialog extends Dialog {

    public CloseLiveDialog(@NonNull Context context) {
        super(context);
    }

    public CloseLiveDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public CloseLiveDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @SuppressWarnings("ALL")
    public static class Builder {

        /**
         * Used both to get the inflater and as the dialog's context, so it must be able to host a
         * window.
         */
        public Context context;
        /**
         * 是否在按返回时关闭对话框
         */
        public boolean cancelOnBack = true;
        /**
         * 是否在点击屏幕时关闭对话框
         */
        public boolean cancelOnTouchOutside = true;
        //监听
        public CloseLiveListener listener;

        public Builder(Context context) {
            this.context = context;
        }


        // -------------------------------------- 公开方法 ----------------------------------------

        /**
         * 设置监听器
         */
        public Builder setListener(CloseLiveListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 创建对话框
         */
        @SuppressLint("InflateParams")
        public CloseLiveDialog build() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 创建对话框
            CloseLiveDialog dialog = new CloseLiveDialog(context, R.style.pl_libres_Base_DiyDialog);
            // With a null parent the root view's own layout attributes are dropped, so the
            // MATCH_PARENT by WRAP_CONTENT params given to addContentView below stand in for them.
            View layout =
                    inflater.inflate(R.layout.pl_libstream_stream_close_live_dialog, null);

            // The handler captures the local dialog and reads listener at click time; with no
            // listener set, a tap does nothing and the dialog stays open.
            layout.findViewById(R.id.tv_stream_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClose(dialog);
                    }
                }
            });

            layout.findViewById(R.id.tv_stream_continue).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onContinue(dialog);
                    }
                }
            });

            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // This copies the field's value now, so setting cancelOnTouchOutside after build() has
            // no effect.
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);

            // Returning true consumes back and keeps the dialog open, so back cancels the dialog
            // exactly when cancelOnBack is true, as it is by default.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // 返回事件是否消费需要根据config的值决定
                        return !cancelOnBack;
                    }
                    // Any other key returns false, so the dialog's default key handling still
                    // runs.
                    return false;
                }
            });

            // 将布局设置给Dialog
            dialog.setContentView(layout);

            Window dialogWindow = dialog.getWindow();
            // The width is 90% of the default display width in pixels, truncated by the int cast:
            // a 1080-pixel-wide display gives (int)(1080 * 0.9) = 972.
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // 设置宽度为屏幕宽度的90%
            lp.width = (int) (dialogWindow.getWindowManager().getDefaultDisplay().getWidth() * 0.9);
            dialogWindow.setAttributes(lp);
            // Keeps the dialog centred both ways, whatever its height turns out to be.
            dialogWindow.setGravity(Gravity.CENTER);

            return dialog;
        }


        // -------------------------------------- 内部方法 ----------------------------------------

        /**
         * 关闭回调
         */
        public interface CloseLiveListener {
            /**
             * Receives the dialog so the listener can dismiss it, because the close button does
             * not dismiss it itself.
             */
            void onClose(Dialog dialog);

            /**
             * Also gets the dialog, since tapping continue leaves it open unless the listener
             * closes it.
             */
            void onContinue(Dialog dialog);
        }

    }
}
