/*
 * Applies the inherited grid spacing but refreshes headerCount from the adapter on every offset
 * query, so headers added or removed later shift the column counting without rebuilding the
 * decoration.
 */
package com.sellavo.libuikit.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libuikit.layout.decoration.GridSpacingItemDecoration;

/**
 * Grid spacing whose columns are counted after the adapter's current header views.
 */
public class DLGridSpacingItemDecoration extends GridSpacingItemDecoration {
    public BaseQuickAdapter adapter;

    public DLGridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, BaseQuickAdapter adapter) {
        super(spanCount, spacing, includeEdge);
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Must precede the super call, which computes the offsets from headerCount.
        headerCount = adapter.getHeaderLayoutCount();
        super.getItemOffsets(outRect, view, parent, state);
    }
}
