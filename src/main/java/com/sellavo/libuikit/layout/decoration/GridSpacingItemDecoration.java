/*
 * Gives each grid item in a RecyclerView offsets that space its columns evenly, skipping a given
 * number of leading header items. With includeEdge the outer edges also get spacing; without it
 * only the gaps between items do.
 */
package com.sellavo.libuikit.layout.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int headerCount; // header数量
    public int spanCount; // 一行显示的列数
    public int spacing; // 间距大小
    public boolean includeEdge; // 是否包含边界

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, int headerCount) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.headerCount = headerCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Header items, and views without an adapter position, come out negative and get zero
        // offsets.
        int position = parent.getChildAdapterPosition(view) - headerCount; // item position
        if (position >= 0) {
            int column = position % spanCount; // item column
            if (includeEdge) {
                // Splits the spacing across columns so that each gap totals spacing. For example,
                // spanCount 3 and spacing 30 give left/right offsets of 30/10, 20/20 and 10/30 for
                // columns 0, 1 and 2. Integer division can drop a pixel when spacing is not a
                // multiple of spanCount.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // The same split without outer edges, giving 0/20, 10/10 and 20/0 for the example
                // above; rows after the first get a top gap, and no row gets a bottom gap.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        } else {
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }
}
