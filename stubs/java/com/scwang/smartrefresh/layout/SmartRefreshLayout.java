// Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout: a layout hosting one content view that the user
// pulls down to refresh or, past its end, up to load more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    protected boolean mEnableRefresh = true;
    protected boolean mEnableLoadMore = false;
    protected boolean mManualLoadMore = false;
    protected RefreshState mState = RefreshState.None;
    protected OnRefreshListener mRefreshListener;
    protected OnLoadMoreListener mLoadMoreListener;
    protected View mContent;
    protected int mSpinner;
    protected final int mTriggerHeight = DensityUtil.dp2px(60);
    private final int mTouchSlop;
    private float mTouchY;
    private int mDragDirection;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Only the first child becomes the content. The library also takes header and footer
        // children, which this stub neither shows nor moves.
        if (mContent == null) mContent = child;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = 0, h = 0;
        if (mContent != null && mContent.getVisibility() != GONE) {
            measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
            w = mContent.getMeasuredWidth();
            h = mContent.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mContent == null) return;
        int left = getPaddingLeft(), top = getPaddingTop() + mSpinner;
        mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
    }

    //<editor-fold desc="dragging">
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mTouchY = ev.getY();
            mDragDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDragDirection == 0 && mState == RefreshState.None) {
            float dy = ev.getY() - mTouchY;
            if (dy > mTouchSlop && mEnableRefresh && (mContent == null || !mContent.canScrollVertically(-1))) {
                mDragDirection = 1;
            } else if (dy < -mTouchSlop && mEnableLoadMore && (mContent == null || !mContent.canScrollVertically(1))) {
                mDragDirection = -1;
            }
        }
        return mDragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragDirection == 0) return ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int spinner = (int) ((ev.getY() - mTouchY) / 2);
                moveSpinner(mDragDirection > 0 ? Math.max(0, spinner) : Math.min(0, spinner));
                boolean past = Math.abs(mSpinner) >= mTriggerHeight;
                // States change silently in this stub, whereas the library passes each change to
                // its header's or footer's onStateChanged.
                mState = mDragDirection > 0 ? (past ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh)
                        : (past ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragDirection = 0;
                // The spinner snaps back to 0 here, unlike the library, which animates it and
                // holds the header open while refreshing.
                moveSpinner(0);
                if (mState == RefreshState.ReleaseToRefresh) {
                    startRefresh();
                } else if (mState == RefreshState.ReleaseToLoad) {
                    startLoadMore();
                } else {
                    mState = RefreshState.None;
                }
                return true;
            default:
                return true;
        }
    }

    protected void moveSpinner(int spinner) {
        if (mSpinner != spinner) {
            mSpinner = spinner;
            requestLayout();
        }
    }

    protected void startRefresh() {
        mState = RefreshState.Refreshing;
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
    }

    protected void startLoadMore() {
        mState = RefreshState.Loading;
        if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
    }
    //</editor-fold>

    //<editor-fold desc="RefreshLayout">
    public boolean isEnableRefresh() {
        return mEnableRefresh;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Turns load-more on too, unless setEnableLoadMore has decided it. */
    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // This stub only resets the state; the library also animates the header closed and calls
        // its onFinish.
        if (mState == RefreshState.Refreshing) mState = RefreshState.None;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (mState == RefreshState.Loading) mState = RefreshState.None;
        return this;
    }
    //</editor-fold>
}
