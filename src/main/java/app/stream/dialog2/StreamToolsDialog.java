/*
 * Builds a bottom toolbar of live-stream tools. Each tile's tap goes to the Builder's onClick,
 * which either toggles something on the activity's StreamViewModel or closes the toolbar and opens
 * a follow-up dialog. The Builder takes that view model in its constructor, so its context must be
 * a FragmentActivity. build() keeps the dialog in a field that onClick dismisses for PK, wish and
 * beauty, while the toggles leave the toolbar open. Taps only arrive after build() has wired the
 * tiles, and each build() call replaces the stored dialog.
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
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.live.util.ViewModelUtils;

import com.sellavo.libstream.R;
import com.sellavo.libstream.stream.viewmodel.StreamViewModel;

/**
 * <pre>
 *     desc   : 直播间对话框
 * </pre>
 */
public class StreamToolsDialog extends Dialog {

    public StreamToolsDialog(@NonNull Context context) {
        super(context);
    }

    public StreamToolsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public StreamToolsDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    public static class Builder implements View.OnClickListener {

        /**
         * Shared by the toolbar and by the PK and wish dialogs that onClick opens.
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
        //对话框
        public StreamToolsDialog dialog;

        public LinearLayout pkLayout;
        public LinearLayout switchLayout;
        public LinearLayout muteLayout;
        public LinearLayout lightLayout;
        public LinearLayout speedLayout;
        public LinearLayout wishLayout;
        public StreamViewModel viewModel;

        public Builder(Context context) {
            this.context = context;
            // The cast throws ClassCastException unless the context is a FragmentActivity. The
            // view model is the activity's own, so toggles reach whatever else observes it.
            viewModel = ViewModelUtils.getViewModel((FragmentActivity) context, StreamViewModel.class);
        }


        // -------------------------------------- 公开方法 ----------------------------------------

        /**
         * 创建对话框
         */
        @SuppressLint("InflateParams")
        public StreamToolsDialog build() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 创建对话框
            dialog = new StreamToolsDialog(context, R.style.pl_libgift_TransparentDialog);
            View layout =
                    inflater.inflate(R.layout.pl_libstream_stream_bottom_tools_dialog, null);
            // The view was inflated with a null parent, so these params supply its size. The
            // transparent theme lets the layout's own background show.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Copies the value now; later changes to cancelOnTouchOutside do not reach this
            // dialog.
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);

            // Returning true consumes the back key and keeps the dialog open. Returning false lets
            // the default Dialog handling cancel it, so the default cancelOnBack = true means
            // back closes the dialog.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // 返回事件是否消费需要根据config的值决定
                        return !cancelOnBack;
                    }
                    // Other keys return false, so the default key handling still applies.
                    return false;
                }
            });

            // 绑定控件
            bindViews(layout);

            // 将布局设置给Dialog
            dialog.setContentView(layout);

            Window dialogWindow = dialog.getWindow();
            // With BOTTOM gravity, lp.y = 150 lifts the window 150 pixels above the bottom edge.
            // The width is 95% of the display: 1080 pixels gives 1026.
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // 距离底部
            lp.y = 150;
            // 设置宽度为屏幕宽度的95%
            lp.width = (int) (dialogWindow.getWindowManager().getDefaultDisplay().getWidth() * 0.95);
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);

            return dialog;
        }


        /**
         * Resource ids are not constants in a library module, so an if/else chain on the id stands
         * in for a switch.
         */
        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.ll_stream_tools_pk) {
                // The toolbar closes first so that the PK list opens on its own.
                dialog.dismiss();
                showPkDialog();
            } else if (viewId == R.id.ll_stream_tools_switch) {
                // The camera, mute, flash and mirror toggles leave the toolbar open so they can be
                // tapped again.
                viewModel.toggleCamera();
            } else if (viewId == R.id.ll_stream_tools_mute) {
                viewModel.toggleMute();
            } else if (viewId == R.id.ll_stream_tools_light) {
                viewModel.toggleFlash();
            } else if (viewId == R.id.ll_stream_tools_speed) {
                // 暂不处理
            } else if (viewId == R.id.ll_stream_tools_wish) {
                // Closes the toolbar first, then opens the wish list.
                dialog.dismiss();
                showWishDialog();
            } else if (viewId == R.id.ll_stream_tools_beauty) {
                dialog.dismiss();
                // Beauty closes the toolbar and only passes true to the view model; no dialog is
                // opened from here.
                viewModel.notifySwitchResult(true);
            } else if (viewId == R.id.ll_stream_tools_mirror) {
                viewModel.toggleMirror();
            }
        }

        // -------------------------------------- 内部方法 ----------------------------------------

        /**
         * 绑定控件
         *
         * @param view
         */
        private void bindViews(View view) {
            // Every tile, beauty and mirror included, registers this Builder as its click
            // listener. If an id is missing from the layout, findViewById returns null and the
            // setOnClickListener call throws.
            pkLayout = view.findViewById(R.id.ll_stream_tools_pk);
            pkLayout.setOnClickListener(this);
            switchLayout = view.findViewById(R.id.ll_stream_tools_switch);
            switchLayout.setOnClickListener(this);
            muteLayout = view.findViewById(R.id.ll_stream_tools_mute);
            muteLayout.setOnClickListener(this);
            lightLayout = view.findViewById(R.id.ll_stream_tools_light);
            lightLayout.setOnClickListener(this);
            speedLayout = view.findViewById(R.id.ll_stream_tools_speed);
            speedLayout.setOnClickListener(this);
            wishLayout = view.findViewById(R.id.ll_stream_tools_wish);
            wishLayout.setOnClickListener(this);
            view.findViewById(R.id.ll_stream_tools_beauty).setOnClickListener(this);
            view.findViewById(R.id.ll_stream_tools_mirror).setOnClickListener(this);
        }

        private void showPkDialog() {
            // Each tap creates a new list dialog, which loads its first page in its own onCreate.
            PkAnchorListDialog dialog = new PkAnchorListDialog(context);
            dialog.show();
        }

        private void showWishDialog() {
            // Like showPkDialog, this creates a new dialog on every tap, using the builder's
            // context.
            StreamWishListDialog dialog = new StreamWishListDialog(context);
            dialog.show();
        }
    }
}
