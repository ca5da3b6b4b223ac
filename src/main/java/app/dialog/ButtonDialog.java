/*
 * Builds a bottom-anchored, full-width action sheet through its nested Builder. The setters record
 * optional text, a click listener and, for three rows, a text color. build() inflates the layout,
 * shows each row whose text was set, hides the rest along with their line views, then sizes the
 * window. Row clicks forward to the caller's DialogInterface.OnClickListener with which set to -1,
 * or -2 for the cancel row, and never dismiss the dialog themselves. Builder state is applied at
 * build time, except the back-key flag and the listener fields, which the handlers read when the
 * event happens.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sellavo.libuikit.R;

/**
 * Constructors only forward to Dialog; all content is applied by Builder.build().
 */
public class ButtonDialog extends Dialog {

    public ButtonDialog(Context context) {
        super(context);
    }

    /**
     * build() uses this one with the pl_libres_BottomDialog theme.
     */
    public ButtonDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Collects row settings until build(); one builder can build several dialogs, each with a
     * freshly inflated layout but sharing this builder's listeners and flags.
     */
    public static class Builder {
        public Context context;
        public String title;
        public String zuzhiText;
        public String jubaoText;
        public String lahuangText;
        public String albumText;
        public String fiveText;
        public String cancelText;
        public OnClickListener zuzhiListener;
        public OnClickListener jubaoListener;
        public OnClickListener lahuangListener;
        public OnClickListener albumListener;
        public OnClickListener fiveListener;
        public OnClickListener cancelListener;
        /**
         * Used by build() for both touch-outside and back cancelling; true by default.
         */
        public boolean cancelable = true;

        /**
         * When true the key listener consumes back presses; the dialog reads this field on each
         * key event, so changing it after build() still takes effect.
         */
        public boolean interceptBackKey = false;
        public boolean reservedFlag = false;
        /**
         * These hold color values passed straight to setTextColor, not resource ids.
         */
        public int blacklistColor;
        public int orgColor; 
        public int reportColor;

        /**
         * All three row colors start as the c_333333 color resource, resolved once here; only the
         * three-argument setters replace them.
         */
        public Builder(Context context) {
            this.context = context;
            this.blacklistColor = context.getResources().getColor(R.color.c_333333);
            this.orgColor = context.getResources().getColor(R.color.c_333333);
            this.reportColor = context.getResources().getColor(R.color.c_333333);
        }

        /**
         * false also keeps back from cancelling even after setBackKeyEnabled(true), since that
         * only leaves back to default handling.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 传入false时拦截返回键
         */
        public Builder setBackKeyEnabled(boolean enabled) {
            // Inverted: enabled true clears the flag, leaving back to the default behaviour, which
            // still depends on cancelable.
            this.interceptBackKey = !enabled;
            return this;
        }

        /**
         * Fills the zuzhi row and its color; the two-argument overloads leave orgColor as last
         * set, so calling one afterwards keeps this color.
         */
        public Builder setOrgButton(String text,
                                         OnClickListener listener,
                                         int color) {
            this.zuzhiText = text;
            this.zuzhiListener = listener;
            this.orgColor = color;
            return this;
        }

        /**
         * Int overloads resolve the string resource through context.getText and cast it to String;
         * this one fills the lahuang row, which build() shows in tv_dialog_lahei.
         */
        public Builder setBlacklistButton(int testId,
                                         OnClickListener listener) {
            this.lahuangText = (String) context.getText(testId);
            this.lahuangListener = listener;
            return this;
        }

        public Builder setReportButton(int testId,
                                         OnClickListener listener) {
            this.jubaoText = (String) context.getText(testId);
            this.jubaoListener = listener;
            return this;
        }

        public Builder setOrgButton(int testId,
                                         OnClickListener listener) {
            this.zuzhiText = (String) context.getText(testId);
            this.zuzhiListener = listener;
            return this;
        }

        /**
         * A later call for the same row, by id or by text, overwrites the earlier one; the last
         * call before build() wins.
         */
        public Builder setTitle(int testId) {
            this.title = (String) context.getText(testId);
            return this;
        }

        /**
         * The album row takes no color, and when its text is null it hides without any line view.
         */
        public Builder setAlbumButton(int testId,
                                       OnClickListener listener) {
            this.albumText = (String) context.getText(testId);
            this.albumListener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setBlacklistButton(String text,
                                           OnClickListener listener) {
            this.lahuangText = text;
            this.lahuangListener = listener;
            return this;
        }

        public Builder setReportButton(String text,
                                           OnClickListener listener) {
            this.jubaoText = text;
            this.jubaoListener = listener;
            return this;
        }

        public Builder setOrgButton(String text,
                                           OnClickListener listener) {
            this.zuzhiText = text;
            this.zuzhiListener = listener;
            return this;
        }

        /**
         * Sets blacklistColor, which build() applies only to the lahuang row.
         */
        public Builder setBlacklistButton(String text,
                                           OnClickListener listener,
                                           int color) {
            this.lahuangText = text;
            this.lahuangListener = listener;
            this.blacklistColor = color;
            return this;
        }

        public Builder setAlbumButton(String text,
                                       OnClickListener listener) {
            this.albumText = text;
            this.albumListener = listener;
            return this;
        }

        /**
         * The five row has no color setter and keeps the layout's text color.
         */
        public Builder setFiveButton(int testId,
                                      OnClickListener listener) {
            this.fiveText = (String) context.getText(testId);
            this.fiveListener = listener;
            return this;
        }

        /**
         * reportColor applies only to the jubao row.
         */
        public Builder setReportButton(String text,
                                           OnClickListener listener,
                                           int color) {
            this.jubaoText = text;
            this.jubaoListener = listener;
            this.reportColor = color;
            return this;
        }

        public Builder setFiveButton(String text,
                                      OnClickListener listener) {
            this.fiveText = text;
            this.fiveListener = listener;
            return this;
        }

        /**
         * The cancel row reports -2 to its listener rather than the -1 the other rows use.
         */
        public Builder setCancelButton(int testId,
                                        OnClickListener listener) {
            this.cancelText = (String) context.getText(testId);
            this.cancelListener = listener;
            return this;
        }

        public Builder setCancelButton(String text,
                                        OnClickListener listener) {
            this.cancelText = text;
            this.cancelListener = listener;
            return this;
        }

        /**
         * Creates but does not show the dialog; the caller shows the result. Rows are filled from
         * the builder fields as they stand at this call.
         */
        public ButtonDialog build() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ButtonDialog dialog = new ButtonDialog(context,
                    R.style.pl_libres_BottomDialog);
            // Inflated without a parent, then attached with MATCH_PARENT width and WRAP_CONTENT
            // height so the sheet fills the window width and grows with its rows.
            View layout = inflater.inflate(R.layout.pl_libuikit_page_more_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // cancelable false stops touch-outside and back from cancelling, yet a back press
            // still reaches the key listener below first.
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            dialog.setOnKeyListener(new OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes back, both its down and up events; other keys, and
                    // back when not intercepted, get default handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return interceptBackKey;
                    }
                    return false;
                }
            });
            // Without a title both the text view and the title_view container are GONE, so no
            // empty header is left.
            if (title != null) {
                // 设置title
                ((TextView) layout.findViewById(R.id.tv_dialog_title))
                        .setText(title);
            } else {
                // 如果不设置title
                layout.findViewById(R.id.tv_dialog_title).setVisibility(
                        View.GONE);
                layout.findViewById(R.id.title_view).setVisibility(
                        View.GONE);
            }
            // album
            if (albumText != null) {
                ((TextView) layout.findViewById(R.id.tv_dialog_album))
                        .setText(albumText);
                // A row with text but no listener is shown yet does nothing when tapped; when a
                // listener is set, the field is read again on each click.
                if (albumListener != null) {
                    ((TextView) layout.findViewById(R.id.tv_dialog_album))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // -1 equals DialogInterface.BUTTON_POSITIVE; nothing here
                                    // dismisses, so the listener must call dismiss() on the dialog
                                    // it receives to close the sheet.
                                    albumListener
                                            .onClick(dialog, -1);
                                }
                            });
                }
            } else {
                // 如果不设置album
                layout.findViewById(R.id.tv_dialog_album).setVisibility(
                        View.GONE);
            }
            // zuzhi
            if (zuzhiText != null) {
                ((TextView) layout.findViewById(R.id.tv_dialog_zuzhi))
                        .setText(zuzhiText);
                ((TextView) layout.findViewById(R.id.tv_dialog_zuzhi))
                        .setTextColor(orgColor);
                // The color is set before the listener check, so it applies even to a row without
                // a listener.
                if (zuzhiListener != null) {
                    ((TextView) layout.findViewById(R.id.tv_dialog_zuzhi))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    zuzhiListener
                                            .onClick(dialog, -1);
                                }
                            });
                }
            } else {
                // 如果不设置zuzhi
                layout.findViewById(R.id.tv_dialog_zuzhi).setVisibility(
                        View.GONE);
            }
            // jubao
            if (jubaoText != null) {
                ((TextView) layout.findViewById(R.id.tv_dialog_jubao))
                        .setText(jubaoText);
                ((TextView) layout.findViewById(R.id.tv_dialog_jubao))
                        .setTextColor(reportColor);
                if (jubaoListener != null) {
                    ((TextView) layout.findViewById(R.id.tv_dialog_jubao))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    jubaoListener
                                            .onClick(dialog, -1);
                                }
                            });
                }
            } else {
                // 如果不设置jubao
                layout.findViewById(R.id.page_more_line).setVisibility(
                        View.GONE);
                // The jubao row is hidden together with page_more_line above; the album and zuzhi
                // rows have no such companion view.
                layout.findViewById(R.id.tv_dialog_jubao).setVisibility(
                        View.GONE);
            }
            // lahuang
            if (lahuangText != null) {
                ((TextView) layout.findViewById(R.id.tv_dialog_lahei))
                        .setText(lahuangText);
                ((TextView) layout.findViewById(R.id.tv_dialog_lahei))
                        .setTextColor(blacklistColor);
                if (lahuangListener != null) {
                    ((TextView) layout.findViewById(R.id.tv_dialog_lahei))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    lahuangListener
                                            .onClick(dialog, -1);
                                }
                            });
                }
            } else {
                // 如果不设置lahuang
                layout.findViewById(R.id.page_lahei_line).setVisibility(
                        View.GONE);
                // The lahuang row lives in tv_dialog_lahei and hides with page_lahei_line.
                layout.findViewById(R.id.tv_dialog_lahei).setVisibility(View.GONE);
            }
            // five
            if (fiveText != null) {
                ((TextView) layout.findViewById(R.id.tv_dialog_five))
                        .setText(fiveText);
                if (fiveListener != null) {
                    ((TextView) layout.findViewById(R.id.tv_dialog_five))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    fiveListener
                                            .onClick(dialog, -1);
                                }
                            });
                }
            } else {
                // 如果不设置five
                layout.findViewById(R.id.page_five_line).setVisibility(
                        View.GONE);
                // The five row hides with page_five_line.
                layout.findViewById(R.id.tv_dialog_five).setVisibility(View.GONE);
            }
            // cancel
            if (cancelText != null) {
                ((TextView) layout.findViewById(R.id.tv_dialog_cancel))
                        .setText(cancelText);
                if (cancelListener != null) {
                    ((TextView) layout.findViewById(R.id.tv_dialog_cancel))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // -2 equals DialogInterface.BUTTON_NEGATIVE, so a shared
                                    // listener can tell the cancel row from the others by which.
                                    cancelListener
                                            .onClick(dialog, -2);
                                }
                            });
                }
            } else {
                // 如果不设置cancle
                layout.findViewById(R.id.tv_dialog_cancel).setVisibility(
                        View.GONE);
            }

            Window dialogWindow = dialog.getWindow();
            // Bottom gravity with full width pins the sheet along the screen's bottom edge.
            dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            WindowManager m = dialogWindow.getWindowManager();
            Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Multiplier 1.0 keeps the full display width, e.g. 1080 px stays 1080 px.
            lp.width = (int) (d.getWidth() * 1.0); // 设置宽度
            dialogWindow.setAttributes(lp);
            dialog.setContentView(layout);
            // The returned dialog is fully wired; show() uses the window attributes set above.
            return dialog;
        }
    }
}
