/*
 * Builds a teens-mode notice dialog from a fixed layout with three click targets. The close icon
 * and the tv_teens_dialog_know view only dismiss it, while tv_teens_dialog_into opens the
 * teens-mode page through RouterNavigator and then dismisses it. The Builder has no setters, so
 * every dialog from create() gets the same window theme, touch-outside and back-key behavior. Each
 * create() call inflates a new layout and returns a new, unshown dialog.
 */
package app.main.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.router.RouterNavigator;

import com.sellavo.libmain.R;

public class TeensModeDialog extends Dialog {

    public TeensModeDialog(@NonNull Context context) {
        super(context);
    }

    public TeensModeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        /**
         * No setter changes these, so touching outside always cancels and back presses always
         * reach Dialog's default handling.
         */
        private boolean cancelable = true;
        private boolean backBlocked = false;// 对返回键的处理,false为不处理,让系统处理,true为拦完后自己处理
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        @SuppressLint("InflateParams")
        public TeensModeDialog create() {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);

            final TeensModeDialog dialog = new TeensModeDialog(context, R.style.DiyDialog);
            View layout = inflater.inflate(R.layout.pl_libmain_dialog_teens_mode, null);

            layout.findViewById(R.id.iv_teens_mode_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            layout.findViewById(R.id.tv_teens_dialog_know).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            layout.findViewById(R.id.tv_teens_dialog_into).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Navigation is requested first, then the dialog closes.
                    RouterNavigator.openTeens();
                    dialog.dismiss();
                }
            });

            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup
                    .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            dialog.setCanceledOnTouchOutside(cancelable);

            dialog.setOnKeyListener(new OnKeyListener() {

                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {

                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // backBlocked is always false here, so back presses fall through and
                        // cancel the dialog.
                        return backBlocked;
                    }
                    return false;
                }
            });

            dialog.setContentView(layout);
            return dialog;
        }
    }
}
