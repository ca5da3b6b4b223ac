// Stand-in for SmartRefreshLayout 1.x's InternalClassics: the classic header/footer body, a title with an
// arrow and a progress spinner to its left.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

@SuppressWarnings("unchecked")
public abstract class InternalClassics<T extends InternalClassics> extends RelativeLayout implements RefreshInternal {
    /**
     * Nothing reads this in this stub; in the library it is returned by getSpinnerStyle, which
     * this stub's RefreshInternal lacks.
     */
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    protected TextView mTitleText;
    protected ImageView mArrowView;
    protected ImageView mProgressView;
    protected ArrowDrawable mArrowDrawable;
    protected ProgressDrawable mProgressDrawable;
    protected boolean mSetAccentColor;
    protected boolean mSetPrimaryColor;
    protected int mFinishDuration = 500;

    public InternalClassics(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int size = DensityUtil.dp2px(20), pad = DensityUtil.dp2px(20);
        mTitleText = new TextView(context);
        mTitleText.setId(View.generateViewId());
        mArrowView = new ImageView(context);
        mProgressView = new ImageView(context);
        LayoutParams lpTitle = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpTitle.addRule(CENTER_IN_PARENT);
        addView(mTitleText, lpTitle);
        for (ImageView view : new ImageView[]{mArrowView, mProgressView}) {
            LayoutParams lp = new LayoutParams(size, size);
            lp.addRule(CENTER_VERTICAL);
            lp.addRule(LEFT_OF, mTitleText.getId());
            addView(view, lp);
        }
        mProgressView.setVisibility(GONE);
        setMinimumHeight(DensityUtil.dp2px(60));
        setPadding(getPaddingLeft(), pad, getPaddingRight(), pad);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (mProgressView.getVisibility() != VISIBLE) {
            mProgressView.setVisibility(VISIBLE);
            Drawable drawable = mProgressView.getDrawable();
            if (drawable instanceof Animatable) ((Animatable) drawable).start();
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        Drawable drawable = mProgressView.getDrawable();
        if (drawable instanceof Animatable && ((Animatable) drawable).isRunning()) ((Animatable) drawable).stop();
        mProgressView.setVisibility(GONE);
        return mFinishDuration;
    }

    /**
     * This does nothing in this stub, whereas the library's classic header and footer update their
     * title and arrow on each state change.
     */
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            if (!mSetPrimaryColor) {
                setPrimaryColor(colors[0]);
                mSetPrimaryColor = false;
            }
            if (!mSetAccentColor) {
                if (colors.length > 1) setAccentColor(colors[1]);
                mSetAccentColor = false;
            }
        }
    }

    public T setPrimaryColor(int primaryColor) {
        mSetPrimaryColor = true;
        setBackgroundColor(primaryColor);
        return (T) this;
    }

    public T setAccentColor(int accentColor) {
        mSetAccentColor = true;
        mTitleText.setTextColor(accentColor);
        if (mArrowDrawable != null) mArrowDrawable.setColor(accentColor);
        if (mProgressDrawable != null) mProgressDrawable.setColor(accentColor);
        return (T) this;
    }
}
