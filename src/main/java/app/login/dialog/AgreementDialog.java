/*
 * Builds an agreement prompt dialog from a fixed layout. The Builder collects touch-outside,
 * back-key and button listener settings, and create() inflates the layout, wires them in and
 * returns a new dialog without showing it. The message comes from a string resource in which two
 * fixed character ranges become links that open web pages through RouterNavigator. Builder fields
 * are read only inside create(), so setters must be called before it.
 */
package app.login.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import app.router.RouterNavigator;

import com.sellavo.liblogin.R;

public class AgreementDialog extends Dialog {

    public AgreementDialog(@NonNull Context context) {
        super(context);
    }

    public AgreementDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private Context context;
        private String title;
        private String message;
        /**
         * Passed only to setCanceledOnTouchOutside; it does not decide whether the back key
         * cancels.
         */
        private boolean cancelable = true;
        private boolean backBlocked = false;// 对返回键的处理,false为不处理,让系统处理,true为拦完后自己处理
        private DialogInterface.OnClickListener positiveListener;//确定按钮的listener
        private DialogInterface.OnClickListener negativeListener;//取消按钮的listener

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(int message) {
            // The cast needs unstyled resource text; a styled string yields a non-String
            // CharSequence and throws ClassCastException.
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean flag) {
            cancelable = flag;
            return this;
        }

        public Builder setBackEnabled(boolean b) {
            // Stored inverted: setBackEnabled(false) makes the key listener consume back presses
            // so the dialog stays open.
            backBlocked = !b;
            return this;
        }

        public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        /**
         * OnClickListener resolves through Dialog to DialogInterface.OnClickListener, the same
         * type the negative setter takes.
         */
        public Builder setPositiveButton(OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        @SuppressLint("InflateParams")
        public AgreementDialog create() {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);

            final AgreementDialog dialog = new AgreementDialog(context, R.style.DiyDialog);
            View layout = inflater.inflate(R.layout.pl_liblogin_agreement_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup
                    .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Touch-outside cancel follows the builder flag; Dialog's own setCancelable is left at
            // its default.
            dialog.setCanceledOnTouchOutside(cancelable);

            dialog.setOnKeyListener(new OnKeyListener() {

                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {

                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Returning true consumes the back key so the dialog stays; false lets
                        // Dialog's default handling cancel it.
                        return backBlocked;
                    }

                    return false;
                }
            });

            final TextView msgText = layout.findViewById(R.id.agreement_dialog_msg);
            // The spans use fixed offsets with exclusive ends, so the resource must keep its
            // linked phrases at characters 18 to 25 (8 chars) and 29 to 32 (4 chars); a string
            // shorter than 33 characters makes setSpan throw IndexOutOfBoundsException.
            SpannableString span = new SpannableString(context.getResources().getString(R.string.protocol_tips_msg));
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    String url = "https://resource.example/prod/public/protocol/service.html";
                    // Tapping the first range opens the service protocol page in the router's web
                    // view.
                    RouterNavigator.openWebView(url);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Only the color is set, without calling super, so the link is drawn without
                    // the default underline.
                    ds.setColor(ds.linkColor);
                }
            }, 18, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Tapping the second range opens the privacy protocol page the same way.
                    String url = "https://resource.example/prod/public/protocol/priviate.html";
                    RouterNavigator.openWebView(url);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ds.linkColor);
                }
            }, 29, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // LinkMovementMethod routes taps on the text to the spans' onClick; without it the
            // links render but never respond.
            msgText.setMovementMethod(LinkMovementMethod.getInstance());
            msgText.setText(span);
            // With no positive listener the OK view gets no click handler, so tapping it neither
            // calls back nor dismisses.
            if (positiveListener != null) {
                ((TextView) layout.findViewById(R.id.agreement_dialog_ok))
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The listener receives the dialog and BUTTON_POSITIVE; nothing
                                // dismisses the dialog here, so the listener must do it.
                                positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            }
                        });
            }

            if (negativeListener != null) {
                ((TextView) layout.findViewById(R.id.agreement_dialog_cancel))
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // As with OK, dismissing after BUTTON_NEGATIVE is left to the
                                // listener.
                                negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            }
                        });
            }
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
