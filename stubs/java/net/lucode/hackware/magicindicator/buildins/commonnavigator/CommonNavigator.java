// Stand-in for MagicIndicator's CommonNavigator: a row of titles (scrolling, or sharing the width in adjust
// mode) with an indicator beneath; it selects the pager's page in its titles and follows the pager's scrolling.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private CommonNavigatorAdapter mAdapter;
    private boolean mAttached;
    private boolean mAdjustMode;
    private float mScrollPivotX = 0.5f;
    private boolean mSmoothScroll = true;
    private boolean mFollowTouch = true;
    private int mTotalCount;
    private int mCurrentIndex;
    private boolean[] mDeselected = new boolean[0];
    private final List<PositionData> mPositionDataList = new ArrayList<>();

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter == adapter) return;
        mAdapter = adapter;
        if (mAttached) init();
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    public void setSmoothScroll(boolean smoothScroll) {
        mSmoothScroll = smoothScroll;
    }

    public void setFollowTouch(boolean followTouch) {
        mFollowTouch = followTouch;
    }

    private void init() {
        removeAllViews();
        // The title count is read only here, so a changed getCount has no effect until the
        // navigator is reattached or a different adapter is set while attached. In the library,
        // the adapter can call notifyDataSetChanged to rebuild the titles; this stub's adapter has
        // no such call.
        mTotalCount = mAdapter == null ? 0 : mAdapter.getCount();
        mDeselected = new boolean[mTotalCount];
        mCurrentIndex = Math.max(0, Math.min(mCurrentIndex, mTotalCount - 1));
        FrameLayout body = new FrameLayout(getContext());
        FrameLayout indicatorContainer = new FrameLayout(getContext());
        mTitleContainer = new LinearLayout(getContext());
        body.addView(indicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        body.addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (mAdjustMode) {
            mScrollView = null;
            addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(getContext());
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            mScrollView.addView(body, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mIndicator = null;
        if (mAdapter == null) return;
        for (int i = 0; i < mTotalCount; i++) {
            IPagerTitleView title = mAdapter.getTitleView(getContext(), i);
            if (!(title instanceof View)) continue;
            LinearLayout.LayoutParams lp = mAdjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mTitleContainer.addView((View) title, lp);
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            indicatorContainer.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mTotalCount > 0) {
            onPageSelected(mCurrentIndex);
            onPageScrolled(mCurrentIndex, 0, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null || mTitleContainer == null) return;
        mPositionDataList.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            mPositionDataList.add(data);
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
            mIndicator.onPageScrolled(mCurrentIndex, 0, 0);
        }
        scrollToTitle(mCurrentIndex, 0, false);
    }

    private IPagerTitleView title(int index) {
        return mTitleContainer == null ? null : (IPagerTitleView) mTitleContainer.getChildAt(index);
    }

    /** Scrolls the row so the point between these two titles sits at the pivot. */
    private void scrollToTitle(int position, float offset, boolean smooth) {
        if (mScrollView == null || mPositionDataList.isEmpty()) return;
        int last = mPositionDataList.size() - 1;
        PositionData current = mPositionDataList.get(Math.min(last, position));
        PositionData next = mPositionDataList.get(Math.min(last, position + 1));
        float scrollX = current.horizontalCenter() - mScrollView.getWidth() * mScrollPivotX;
        float nextScrollX = next.horizontalCenter() - mScrollView.getWidth() * mScrollPivotX;
        int x = (int) (scrollX + (nextScrollX - scrollX) * offset);
        if (smooth) mScrollView.smoothScrollTo(x, 0); else mScrollView.scrollTo(x, 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mAdapter == null || mTitleContainer == null) return;
        // The library works out whether the pager is moving left or right and picks the leaving
        // and entering titles to match. This stub always treats position as leaving and position +
        // 1 as entering, with leftToRight true, whichever way the user drags.
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            IPagerTitleView title = title(i);
            if (i == position) {
                if (positionOffset == 0) title.onEnter(i, mTotalCount, 1f, false);
                else title.onLeave(i, mTotalCount, positionOffset, true);
            } else if (i == position + 1 && positionOffset != 0) {
                title.onEnter(i, mTotalCount, positionOffset, true);
            } else {
                title.onLeave(i, mTotalCount, 1f, false);
            }
        }
        if (mIndicator != null) mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        if (mFollowTouch) scrollToTitle(position, positionOffset, false);
    }

    @Override
    public void onPageSelected(int position) {
        if (mAdapter == null || mTitleContainer == null || position >= mTitleContainer.getChildCount()) return;
        mCurrentIndex = position;
        title(position).onSelected(position, mTotalCount);
        mDeselected[position] = false;
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            if (i != position && !mDeselected[i]) {
                title(i).onDeselected(i, mTotalCount);
                mDeselected[i] = true;
            }
        }
        if (mIndicator != null) mIndicator.onPageSelected(position);
        if (!mFollowTouch) scrollToTitle(position, 0, mSmoothScroll);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mIndicator != null) mIndicator.onPageScrollStateChanged(state);
    }

    @Override
    public void onAttachToMagicIndicator() {
        mAttached = true;
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
        mAttached = false;
    }
}
