/*
 * Shows a single ad image in a full-width, centered, transparent dialog. Glide loads the image
 * from imageUrl, and a tap on it hands targetUrl to DeepLinkHandler. onCreate inflates the layout
 * and applies the touch-outside and back-key flags, then bindViews wires the close controls and
 * the image, and applyWindowStyle sizes and styles the window. The public flags are read in
 * onCreate or at key time, so set them before the first show().
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.screen.util.ScreenUtils;
import app.util.DeepLinkHandler;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import com.sellavo.libuikit.R;

public class AdDialog extends Dialog {
    public Context context;
    public String imageUrl;
    public String targetUrl;
    /**
     * Read only in onCreate, which runs once per dialog on first show, so set it before show().
     */
    public boolean canceledOnTouchOutside = true;
    /**
     * When true the key listener consumes back presses, so back never closes the dialog; the field
     * is read on each key event.
     */
    public boolean interceptBackKey = false;
    public ImageView adImage;

    public AdDialog(@NonNull Context context, String imageUrl, String targetUrl) {
        super(context);
        this.context = context;
        this.imageUrl = imageUrl;
        this.targetUrl = targetUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 自定义Dialog布局
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and sized WRAP_CONTENT; the window width is set later in
        // applyWindowStyle.
        View v = inflater.inflate(R.layout.pl_libuikit_advertisement_dialog, null);
        addContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(v);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return interceptBackKey;
                }
                return false;
            }
        });
        bindViews(v);
        applyWindowStyle();
    }

    private void bindViews(View v) {
        // The close icon and the ll_ad_dialog container both dismiss the dialog.
        v.findViewById(R.id.iv_ad_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        v.findViewById(R.id.ll_ad_dialog)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
        adImage = (ImageView) v.findViewById(R.id.iv_ad_dialog);
        // asBitmap gives the target a decoded Bitmap whose pixel size drives the view size; the
        // error drawable also serves as the placeholder while loading.
        Glide.with(context).asBitmap()
                .load(imageUrl)
                .error(R.drawable.ic_live_cover_error)
                .placeholder(R.drawable.ic_live_cover_error)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false from both callbacks lets Glide carry on normally: the
                        // target below receives the bitmap, or the error drawable is shown on
                        // failure.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        int newWidth = ScreenUtils.dp2px(context, 180.0F) * width / height;
                        // The view gets half the bitmap's pixel size read as dp: a 600×400 bitmap
                        // becomes 300×200 dp before dp2px converts it, and integer halving drops
                        // remainders, so 401 gives 200.
                        width = ScreenUtils.dp2px(context, width / 2);
                        height = ScreenUtils.dp2px(context, height / 2);
                        // adImage's parent must accept LinearLayout.LayoutParams.
                        LinearLayout.LayoutParams fl = new LinearLayout.LayoutParams(width, height);
                        adImage.setLayoutParams(fl);
                        adImage.setImageBitmap(resource);
                    }
                });

        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image leaves the dialog open; targetUrl goes unchanged to
                // DeepLinkHandler.
                DeepLinkHandler.handle(context, targetUrl);
            }
        });
    }

    private void applyWindowStyle() {
        Window dialogWindow = this.getWindow();
        // Zero decor padding lets the content reach the window edges set below.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay();
        // Multiplier 1.0 keeps the full display width, e.g. 1080 px stays 1080.
        lp.width = (int) (d.getWidth() * 1.0); // 设置宽度
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        // A transparent decor background leaves only the inflated layout visible.
        dialogWindow.getDecorView().setBackgroundResource(R.drawable.pl_libuikit_transparent);
        dialogWindow.setWindowAnimations(R.style.DiyDialog);
    }
}
