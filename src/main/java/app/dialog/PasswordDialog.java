/*
 * Builds a centered password prompt through its nested Builder, with an input field, a confirm
 * button enabled only while the field has text, and a close icon. Confirm passes the trimmed input
 * to InputListener.onConfirm, or shows a toast when the input is blank; close calls onCancel.
 * Neither path dismisses the dialog, so the listener or Builder.dismiss() must close it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.screen.util.ToastUtils;

import com.sellavo.libuikit.R;

public class PasswordDialog extends Dialog {
    public PasswordDialog(@NonNull Context context) {
        super(context);
    }

    public PasswordDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public PasswordDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * Keeps the last built dialog in its dialog field so dismiss() and the click handlers can
     * reach it; cancelable and interceptBackKey have no setters and are set on the fields before
     * build().
     */
    public static class Builder {
        public Context context;
        public boolean cancelable = true;
        public InputListener inputListener;
        public boolean interceptBackKey = false;
        public PasswordDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setInputListener(InputListener inputListener) {
            this.inputListener = inputListener;
            return this;
        }

        public PasswordDialog build() {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Stored in the field that the click handlers and dismiss() read when they run, so
            // they refer to the most recently built dialog.
            dialog = new PasswordDialog(context, R.style.pl_libres_Base_DiyDialog);
            View layout = inflater.inflate(R.layout.pl_libuikit_dialog_input_password, null);
            EditText inputEt = (EditText) layout.findViewById(R.id.et_input_dialog);
            layout.findViewById(R.id.iv_input_dialog_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without an InputListener the close icon does nothing.
                    if (inputListener != null) {
                        inputListener.onCancel(dialog);
                    }
                }
            });
            TextView confirmBt = (TextView) layout.findViewById(R.id.tv_input_dialog_confirm);
            confirmBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (inputListener != null) {
                        // Example: "  12ab " confirms with "12ab"; "   " enables the button but
                        // only shows the input_password toast.
                        if (!inputEt.getText().toString()
                                .trim().equals("")) {
                            inputListener.onConfirm(dialog, inputEt
                                    .getText().toString().trim());
                        } else {
                            ToastUtils.show(context, context.getString(R.string.input_password));
                        }
                    }
                }
            });
            inputEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Checks the untrimmed length, so a single space enables the button and the
                    // blank check is left to confirm; before the first edit the button keeps its
                    // layout state.
                    if (inputEt.getText().length() >= 1) {
                        confirmBt.setBackground(context.getResources().getDrawable(R.drawable.base_button_bg));
                        confirmBt.setEnabled(true);
                    } else {
                        confirmBt.setBackground(context.getResources().getDrawable(R.drawable.pl_libuikit_bg_input_button_transparent));
                        confirmBt.setEnabled(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Only touch-outside follows cancelable; setCancelable is not called, so back still
            // cancels unless interceptBackKey is true.
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setOnKeyListener(new OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return interceptBackKey;
                    }
                    return false;
                }
            });
            dialog.setContentView(layout);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            WindowManager m = dialogWindow.getWindowManager();
            Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
            // 85% of the display width, e.g. 1080 px gives 918 px.
            lp.width = (int) (d.getWidth() * 0.85); // 设置宽度
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.CENTER);
            return dialog;
        }

        /**
         * Valid only after build(), which assigns dialog; before that the field is null.
         */
        public void dismiss() {
            dialog.dismiss();
        }

        /**
         * onConfirm receives trimmed, non-blank text; onCancel fires only from the close icon.
         */
        public interface InputListener {
            void onConfirm(Dialog dialog, String inputText);

            void onCancel(Dialog dialog);
        }
    }
}
