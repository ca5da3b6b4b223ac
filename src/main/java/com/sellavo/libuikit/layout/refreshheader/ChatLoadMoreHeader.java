/*
 * A SmartRefreshLayout load-more footer built from the library's classic footer parts: an arrow, a
 * progress icon and a title text. The constructor loads shared state texts, then reads the
 * library's ClassicsFooter attributes for sizes, margins, drawables, colours and finish duration,
 * using grey defaults where none are given. onStateChanged switches the title and the arrow as the
 * user pulls and releases, and onFinish shows the success or failure text. While
 * setNoMoreData(true) is in effect, the no-more-data text stays, and state changes, finish and
 * animator start are all bypassed.
 */
package com.sellavo.libuikit.layout.refreshheader;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.ArrowDrawable;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import com.sellavo.libuikit.R;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

/**
 * 经典加载更多Footer
 */
public class ChatLoadMoreHeader extends InternalClassics<ClassicsFooter> implements RefreshFooter {

    /**
     * Static, so the texts are read from the first instance's context and shared by every later
     * instance; a value assigned beforehand is kept instead of the default.
     */
    public static String pullingText;
    public static String releaseText;
    public static String loadingText;
    public static String refreshingText;
    public static String finishText;
    public static String failedText;
    public static String noMoreDataText;

    /**
     * When true, the footer keeps the no-more-data text and ignores state changes, finish and
     * animator start.
     */
    public boolean noMoreData = false;

    public ChatLoadMoreHeader(Context context) {
        this(context, null);
    }

    public ChatLoadMoreHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatLoadMoreHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (pullingText == null) pullingText = context.getString(R.string.srl_load_more_pulling);
        if (releaseText == null) releaseText = context.getString(com.scwang.smartrefresh.layout.R.string.srl_footer_release);
        if (loadingText == null) loadingText = context.getString(com.scwang.smartrefresh.layout.R.string.srl_footer_loading);
        if (refreshingText == null) refreshingText = context.getString(com.scwang.smartrefresh.layout.R.string.srl_footer_refreshing);
        if (finishText == null) finishText = context.getString(com.scwang.smartrefresh.layout.R.string.srl_footer_finish);
        if (failedText == null) failedText = context.getString(com.scwang.smartrefresh.layout.R.string.srl_footer_failed);
        if (noMoreDataText == null) noMoreDataText = context.getString(com.scwang.smartrefresh.layout.R.string.srl_footer_nothing);

        // Local aliases of the inherited views, used while configuring their layout.
        ImageView mArrowView = this.mArrowView;
        ImageView mProgressView = this.mProgressView;
        DensityUtil density = new DensityUtil();
        mTitleText.setTextColor(0xff666666);
        // In a layout editor preview the loading text is shown; otherwise the pulling prompt is
        // shown.
        mTitleText.setText(isInEditMode() ? loadingText : pullingText);

        TypedArray ta = context.obtainStyledAttributes(attrs, com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter);
        RelativeLayout.LayoutParams lpArrow = (RelativeLayout.LayoutParams) mArrowView.getLayoutParams();
        RelativeLayout.LayoutParams lpProgress = (RelativeLayout.LayoutParams) mProgressView.getLayoutParams();
        // Both icons share one right margin, 20 dp unless srlDrawableMarginRight is set.
        lpProgress.rightMargin = lpArrow.rightMargin = ta.getDimensionPixelSize(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlDrawableMarginRight, density.dip2px(20.0f));
        lpArrow.width = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlDrawableArrowSize, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlDrawableArrowSize, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlDrawableProgressSize, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlDrawableProgressSize, lpProgress.height);
        // Applied after the separate arrow and progress sizes, so srlDrawableSize overrides both
        // when present; when it is absent, each keeps the value from the steps above.
        lpArrow.width = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlDrawableSize, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlDrawableSize, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlDrawableSize, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlDrawableSize, lpProgress.height);
        mFinishDuration = ta.getInt(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlFinishDuration, mFinishDuration);
        // The attribute is used as an ordinal into SpinnerStyle.values(), so it must be a valid index. When
        // the attribute is missing, the current mSpinnerStyle is kept.
        mSpinnerStyle = SpinnerStyle.values()[ta.getInt(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlClassicsSpinnerStyle, mSpinnerStyle.ordinal())];
        // Without a custom arrow drawable, a library ArrowDrawable in the same grey as the title
        // is used; the progress icon below follows the same rule.
        if (ta.hasValue(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlDrawableArrow)) {
            mArrowView.setImageDrawable(ta.getDrawable(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlDrawableArrow));
        } else {
            mArrowDrawable = new ArrowDrawable();
            mArrowDrawable.setColor(0xff666666);
            this.mArrowView.setImageDrawable(mArrowDrawable);
        }
        if (ta.hasValue(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlDrawableProgress)) {
            mProgressView.setImageDrawable(ta.getDrawable(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlDrawableProgress));
        } else {
            mProgressDrawable = new com.scwang.smartrefresh.layout.internal.ProgressDrawable();
            mProgressDrawable.setColor(0xff666666);
            this.mProgressView.setImageDrawable(mProgressDrawable);
        }
        // An explicit title size is read in pixels; otherwise the size is 16 sp.
        if (ta.hasValue(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlTextSizeTitle)) {
            mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlTextSizeTitle, DensityUtil.dp2px(16.0f)));
        } else {
            mTitleText.setTextSize(16);
        }
        if (ta.hasValue(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlPrimaryColor)) {
            setPrimaryColor(ta.getColor(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlPrimaryColor, 0));
        }
        if (ta.hasValue(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlAccentColor)) {
            setAccentColor(ta.getColor(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlAccentColor, 0));
        }
        // Returns the attribute array to the system; it must not be read after this.
        ta.recycle();
    }

    //<editor-fold desc="RefreshFooter">
    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // With no more data, the title keeps the no-more-data text and 0 is returned without
        // calling the base class.
        if (!noMoreData) {
            mTitleText.setText(success ? ChatLoadMoreHeader.finishText : ChatLoadMoreHeader.failedText);
            return super.onFinish(layout, success);
        }
        return 0;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Acts only on a change: true hides the arrow and shows the no-more-data text, and false
        // restores the arrow and the pulling prompt. Returns true in every case.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            ImageView thisView = mArrowView;
            if (noMoreData) {
                mTitleText.setText(noMoreDataText);
                thisView.setVisibility(GONE);
            } else {
                mTitleText.setText(pullingText);
                thisView.setVisibility(VISIBLE);
            }
        }
        return true;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // Skips the base class's start handling while no more data is flagged.
        if (!noMoreData) {
            super.onStartAnimator(refreshLayout, height, maxDragHeight);
        }
    }

    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {
        // Primary colours are applied only for the FixedBehind spinner style; otherwise the call
        // is ignored.
        if (mSpinnerStyle == SpinnerStyle.FixedBehind) {
            super.setPrimaryColors(colors);
        }
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull com.scwang.smartrefresh.layout.constant.RefreshState oldState, @NonNull com.scwang.smartrefresh.layout.constant.RefreshState newState) {
        ImageView thisView = mArrowView;
        // All state changes are ignored while no more data is flagged, keeping that text in place.
        if (!noMoreData) {
            switch (newState) {
                // None has no break: it shows the arrow again and then shares PullUpToLoad's text
                // and 180-degree arrow rotation.
                case None:
                    thisView.setVisibility(VISIBLE);
                case PullUpToLoad:
                    mTitleText.setText(pullingText);
                    thisView.animate().rotation(180);
                    break;
                case Loading:
                // Both loading states hide the arrow and show the loading text.
                case LoadReleased:
                    thisView.setVisibility(GONE);
                    mTitleText.setText(loadingText);
                    break;
                case ReleaseToLoad:
                    mTitleText.setText(releaseText);
                    // Release rotates the arrow back to 0 degrees, the reverse of the pull state.
                    thisView.animate().rotation(0);
                    break;
                // Refreshing shows the refreshing text with the arrow hidden; any state not listed
                // leaves the title and arrow unchanged.
                case Refreshing:
                    mTitleText.setText(refreshingText);
                    thisView.setVisibility(GONE);
                    break;
            }
        }
    }
    //</editor-fold>
}
