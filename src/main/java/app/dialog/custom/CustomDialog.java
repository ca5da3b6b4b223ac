/*
 * Builds a dialog from a fixed update-style layout. Callers set the title, message, button texts,
 * listeners and cancel and back-key behaviour on the Builder, then call create(). create()
 * inflates the layout under the DiyDialog theme, applies each setting, and hides the title or any
 * button whose text was never set. It also stores the two button rows on the Builder so
 * setForceUpdate can switch between them. Those rows are assigned only inside create(), so
 * setForceUpdate must be called after create(); each create() makes a new dialog and replaces the
 * stored rows.
 */
package app.dialog.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.sellavo.libuikit.R;

/**
 * A plain Dialog subclass; all configuration happens in the Builder.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(@NonNull Context context) {
        super(context);
    }

    public CustomDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        public String message;
        public String title;
        public String positiveText;
        public DialogInterface.OnClickListener positiveListener;
        public String negativeText;
        public DialogInterface.OnClickListener negativeListener;
        public Context context;
        /**
         * Holds the rows of the most recently created dialog and is null until create() runs; the
         * same holds for forceTextLayout.
         */
        public LinearLayout tipsButtonLayout;
        public LinearLayout forceTextLayout;
        /**
         * Read once by create() and passed to setCanceledOnTouchOutside, so it must be set before
         * create().
         */
        public boolean cancelOnTouchOutside = true;
        /**
         * The key listener reads this on every back-key event, so unlike the other settings it
         * still takes effect if changed after create().
         */
        public boolean backKeyBlocked = false; // 为true时拦截返回键

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from String
         *
         * @param message 消息
         * @return this
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog title from resource
         *
         * @param title title
         * @return this
         */
        public Builder setTitle(int title) {
            // Resolves the resource at once through the builder's context, so the text is fixed at
            // this call; the other resource-id setters behave the same way.
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * Stores the inverse: setBackKeyEnabled(false) makes backKeyBlocked true, and the key
         * listener then consumes the back key.
         */
        public Builder setBackKeyEnabled(boolean enable) {
            this.backKeyBlocked = !enable;
            return this;
        }

        public Builder setMessage(int id) {
            this.message = (String) context.getText(id);
            return this;
        }
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeText = (String) context.getText(negativeButtonText);
            this.negativeListener = listener;
            return this;
        }

        public Builder setCancelOnTouchOutside(boolean touchOutside) {
            this.cancelOnTouchOutside = touchOutside;
            return this;
        }
        /**
         * Set the positive button resource and it's listener
         *
         * @return this
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveText = (String) context.getText(positiveButtonText);
            this.positiveListener = listener;
            return this;
        }

        /**
         * Set the negative button text and it's listener
         *
         * @return this
         */
        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeText = negativeButtonText;
            this.negativeListener = listener;
            return this;
        }


        /**
         * Set the positive button text and it's listener
         *
         * @return this
         */
        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveText = positiveButtonText;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Shows exactly one of the two rows: true hides the button row and shows the force-text
         * row, and false does the reverse. It dereferences the rows stored by create(), so on a
         * builder that has not created a dialog yet it throws NullPointerException.
         */
        public Builder setForceUpdate(boolean isForce){
            if (isForce) {
                tipsButtonLayout.setVisibility(View.GONE);
                forceTextLayout.setVisibility(View.VISIBLE);
            }else {
                tipsButtonLayout.setVisibility(View.VISIBLE);
                forceTextLayout.setVisibility(View.GONE);
            }
            return this;
        }
        /**
         * Create a {@link CustomDialog} with the arguments supplied to this builder
         */
        public CustomDialog create() {
            // Every setting except backKeyBlocked is read here, so later setter calls do not
            // change the returned dialog. A null title or button text hides that view, while an
            // empty string keeps it visible, and a null message shows a fixed fallback text.
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomDialog dialog = new CustomDialog(context, R.style.DiyDialog);
            View layout = inflater.inflate(R.layout.pl_libmain_update_apk_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
            // Returning true consumes the event, so while backKeyBlocked is true the back key
            // neither cancels nor dismisses. Every other key returns false and gets default
            // handling.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK){
                        return backKeyBlocked;
                    }else {
                        return  false;
                    }
                }
            });

            // set the dialog title
            if(title != null){
                // 设置标题
                ((TextView) layout.findViewById(R.id.update_dialog_title)).setText(title);
            }else {
                // 去掉标题
                ((TextView) layout.findViewById(R.id.update_dialog_title)).setVisibility(View.GONE);
            }

            // set the positive button
            if (positiveText != null) {
                ((TextView) layout.findViewById(R.id.update_dialog_ok)).setText(positiveText);
                // Without a listener the button text still shows but a tap does nothing. No button
                // dismisses the dialog on its own; the listener receives the dialog and
                // BUTTON_POSITIVE so it can do that.
                if (positiveListener != null) {
                    ((TextView) layout.findViewById(R.id.update_dialog_ok)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            positiveListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.update_dialog_ok).setVisibility(
                        View.GONE);
            }
            // set the negative button
            if (negativeText != null) {
                ((TextView) layout.findViewById(R.id.update_dialog_cancle)).setText(negativeText);
                // Same wiring as the positive button, passing BUTTON_NEGATIVE to the listener.
                if (negativeListener != null) {
                    ((TextView) layout.findViewById(R.id.update_dialog_cancle)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            negativeListener.onClick(dialog,
                                    DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(R.id.update_dialog_cancle).setVisibility(
                        View.GONE);
            }
            // set the content message
            if (message != null) {
                ((TextView) layout.findViewById(R.id.update_dialog_mag))
                        .setText(message);
            } else {
                ((TextView) layout.findViewById(R.id.update_dialog_mag))
                        .setText("Update APP");
            }
            // Looked up from this dialog's layout and kept on the builder; these are the views
            // setForceUpdate toggles.
            tipsButtonLayout = (LinearLayout) layout.findViewById(R.id.ll_tips_button);
            forceTextLayout = (LinearLayout) layout.findViewById(R.id.ll_force_text);
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
