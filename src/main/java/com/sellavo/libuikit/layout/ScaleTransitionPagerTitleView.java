/*
 * A MagicIndicator pager tab title that adds scaling to the base class's colour transition. Titles
 * shrink toward minScale as they leave and grow back to full size as they enter, while selection
 * changes switch the text size and padding.
 */
package com.sellavo.libuikit.layout;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView implements IPagerTitleView {
    public float minScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        // Padding is in pixels: deselected titles get 15 on the left and selected ones 25, with
        // text sizes of 20 and 21 sp.
        setTextSize(20f);
        setPadding(15, 0, 25, 0);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTextSize(21f);
        setTypeface(Typeface.DEFAULT_BOLD);
        setPadding(25, 0, 25, 0);
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    // 进入effect
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) { // 实现颜色渐变和缩放
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Scales linearly from minScale at enterPercent 0 to 1.0 at 1; with minScale 0.75 and the
        // title half entered, 0.75 + 0.25 * 0.5 = 0.875.
        setScaleX(minScale + (1.0f - minScale) * enterPercent);
        setScaleY(minScale + (1.0f - minScale) * enterPercent);
    }

    // 离开effect
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) { // 实现颜色渐变和缩放
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // The reverse of onEnter: 1.0 at leavePercent 0, falling to minScale at 1.
        setScaleX(1.0f + (minScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (minScale - 1.0f) * leavePercent);
    }

}
