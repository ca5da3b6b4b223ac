/*
 * Dialog whose Builder collects a title, a message or custom view, two optional buttons and
 * dismissal flags, then assembles the dialog in create(). create inflates a fixed layout under the
 * library's DiyDialog theme and hides the title and any button whose text is unset. It wires
 * button clicks to DialogInterface listeners and intercepts the back key. Texts and views are
 * copied into the layout only when create runs. The key and click handlers read backDisabled and
 * the listeners from the builder each time an event fires, so later setter calls on the same
 * builder change how an existing dialog behaves.
 */
package app.gift.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellavo.libgift.R;

public class DiyDialog extends Dialog {
    public DiyDialog(Context context) {
        super(context);
    }

    public DiyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    public static class  Builder{

        public Context context;
        public String title;
        public String positiveText;
        public DialogInterface.OnClickListener positiveListener;
        public String negativeText;
        public DialogInterface.OnClickListener negativeListener;
        public String message;
        public View customView;
        /**
         * Defaults: a touch outside the dialog cancels it, and the back key is not consumed.
         */
        public boolean canceledOnTouchOutside=true;
        public boolean backDisabled=false;

        public Builder(Context context){
            this.context=context;
        }

        public Builder setMessage(String message) {
            this.message=message;
            return this;
        }
        public Builder setTitle(int title) {
            this.title=(String)context.getText(title);
            return this;
        }
        public Builder setMessage(int message) {
            this.message=(String)context.getText(message);
            return this;
        }
        public Builder setTitle(String title) {
            this.title=title;
            return this;
        }
        public Builder setCustomView(View customView) {
            this.customView=customView;
            return this;
        }
        public Builder setCancelable(boolean flag){
            // Stored inverted: setCancelable(false) makes backDisabled true. Dialog's own
            // setCancelable is never called by create, so this flag affects only the back key, not
            // touches outside.
            this.backDisabled=!flag;
            return this;
        }
        public Builder setCanceledOnTouchOutside(boolean flag){
            this.canceledOnTouchOutside=flag;
            return this;
        }
        public Builder setPositiveButton(int ok, final DialogInterface.OnClickListener listener) {
            this.positiveText=(String)context.getText(ok);
            this.positiveListener=listener;
            return this;
        }
        public Builder setNegativeButton(int cancle, final DialogInterface.OnClickListener listener){
            this.negativeText=(String)context.getText(cancle);
            this.negativeListener=listener;
            return this;
        }
        public Builder setPositiveButton(String ok, final DialogInterface.OnClickListener listener) {
            this.positiveText=ok;
            this.positiveListener=listener;
            return this;
        }
        public Builder setNegativeButton(String cancle, final DialogInterface.OnClickListener listener){
            this.negativeText=cancle;
            this.negativeListener=listener;
            return this;
        }

        public DiyDialog create(){
            LayoutInflater inflater = (LayoutInflater)context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final DiyDialog dialog = new DiyDialog(context,
                    R.style.pl_libgift_DiyDialog);
            // Inflated without a parent, then added as content with full width and wrapped height.
            View layout = inflater.inflate(R.layout.pl_libgift_diy_sysytem_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
                    // Returning true consumes the key event, so with backDisabled set, BACK
                    // neither cancels nor dismisses; every other key falls through to the default
                    // handling by returning false.
                    if(keyCode==KeyEvent.KEYCODE_BACK){
                        return backDisabled;
                    }
                    return false;
                }
            });
            if (title != null) {
                ((TextView) layout.findViewById(R.id.diy_dialog_title)).setText(title);
            } else {
                ((TextView) layout.findViewById(R.id.diy_dialog_title)).setVisibility(View.GONE);
            }
            if (positiveText != null) {
                ((TextView) layout.findViewById(R.id.diy_dialog_ok)).setText(positiveText);
                // A button with text but no listener is still shown, but tapping it does nothing.
                // A listener is not followed by an automatic dismiss, so the listener must close
                // the dialog itself.
                if (positiveListener != null) {
                    ((TextView) layout.findViewById(R.id.diy_dialog_ok))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // The outer dialog, not the listener's own parameter, is
                                    // passed back along with BUTTON_POSITIVE, so the callback can
                                    // dismiss it directly.
                                    positiveListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.diy_dialog_ok).setVisibility(View.GONE);
            }
            if (negativeText != null) {
                ((TextView) layout.findViewById(R.id.diy_dialog_cancle)).setText(negativeText);
                if (negativeListener != null) {
                    ((TextView) layout.findViewById(R.id.diy_dialog_cancle))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    negativeListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.diy_dialog_cancle).setVisibility(View.GONE);
            }
            // A message takes priority: if both a message and a custom view are set, the custom
            // view is ignored; if neither is set, the layout's original message area is left as
            // inflated.
            if (message != null) {
                ((TextView) layout.findViewById(R.id.diy_dialog_msg)).setText(message);
            } else if (customView != null) {
                ((LinearLayout) layout.findViewById(R.id.diy_dialog_msg_ll)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.diy_dialog_msg_ll)).addView(customView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            dialog.setContentView(layout);
            return dialog;
        }
        /**
         * Static accessors that return the builder's current field values, so their results
         * reflect any setter calls made after create.
         */
        public static boolean isBackDisabled(Builder builder){
            return builder.backDisabled;
        }

        public static DialogInterface.OnClickListener getPositiveListener(Builder builder) {
            return builder.positiveListener;
        }

        public static DialogInterface.OnClickListener getNegativeListener(Builder builder) {
            return builder.negativeListener;
        }

    }
}
