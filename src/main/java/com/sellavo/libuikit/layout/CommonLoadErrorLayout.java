/*
 * Shows a centered error icon in a vertical LinearLayout. It loads one of two drawables at 134dp
 * by 134dp through ImageLoader, chosen by a mode. Every constructor runs initView, which inflates
 * the layout into this view, finds the icon and applies white mode as the default. setVisibility
 * also applies the same visibility to the icon itself.
 */
package com.sellavo.libuikit.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import app.image.ImageLoader;

import com.sellavo.libuikit.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 错误图标显示
 */

public class CommonLoadErrorLayout extends LinearLayout {

    public SimpleDraweeView errorIcon;

    public CommonLoadErrorLayout(Context context) {
        super(context);

        initView();
    }

    public CommonLoadErrorLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public CommonLoadErrorLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommonLoadErrorLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initView();
    }

    private void initView() {

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        // Inflating with this as the root attaches the layout's views directly under the
        // container, where the findViewById below can reach them.
        inflate(getContext(), R.layout.pl_libutil_common_load_error_layout, this);

        errorIcon = (SimpleDraweeView) findViewById(R.id.iv_common_load_error_layout);

        // White stays the mode until a caller chooses another through setErrorIconMode.
        setErrorIconMode(MODE_WHITE);
    }

    public static final int MODE_WHITE = 1;

    /**
     * 2 << 3 is 16. The switch only needs this value to differ from MODE_WHITE.
     */
    public static final int MODE_BLACK = 2 << 3;

    /**
     * With source retention, the annotation only lets lint check arguments passed to
     * setErrorIconMode. At runtime any int can still be passed.
     */
    @IntDef({MODE_WHITE, MODE_BLACK})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorIconMode {
    }

    /**
     * 设置错误图标模式
     *
     * @param mode
     */
    public void setErrorIconMode(@ErrorIconMode int mode) {

        switch (mode) {

            case MODE_BLACK:
                ImageLoader.getInstance().loadResourceDimen(errorIcon, R.dimen.pl_libutil_common_dimen_134dp, R.dimen.pl_libutil_common_dimen_134dp,
                        R.drawable.pl_libutil_common_load_error_black);
                break;
            case MODE_WHITE:
            // Any value other than MODE_BLACK, including unknown ints, loads the white icon.
            default:
                ImageLoader.getInstance().loadResourceDimen(errorIcon, R.dimen.pl_libutil_common_dimen_134dp, R.dimen.pl_libutil_common_dimen_134dp,
                        R.drawable.pl_libutil_common_load_error_white);
                break;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        errorIcon.setVisibility(visibility);
    }
}
