/*
 * Builder collects a dimension and a colour resource id, and the constructor resolves them once
 * into a pixel height and a Paint. getItemOffsets reserves that height below each item but the
 * last, and onDraw fills exactly that strip under each visible child.
 */
package com.sellavo.libuikit.widget.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider of one height and colour under every item but the last.
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {
    public int size;
    public Paint paint = new Paint();

    public HorizontalDividerItemDecoration(Builder builder) {
        // Both size and color must be set before build: ids left at 0 are not resources, and the
        // lookups throw.
        size = builder.context.getResources().getDimensionPixelSize(builder.sizeRes);
        paint.setColor(ContextCompat.getColor(builder.context, builder.colorRes));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With 5 items, positions 0 to 3 get the gap and 4 does not.
        if (parent.getChildAdapterPosition(view) < state.getItemCount() - 1) {
            outRect.bottom = size;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) < state.getItemCount() - 1) {
                // Spans the child's width from its bottom edge down by size, the strip the offset
                // reserved.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            }
        }
    }

    /** Takes resource ids: a dimension for the height and a colour. */
    public static class Builder {
        public Context context;
        public int sizeRes;
        public int colorRes;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder size(int dimenRes) {
            sizeRes = dimenRes;
            return this;
        }

        public Builder color(int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        /**
         * Each build resolves a new decoration from the Builder's current values.
         */
        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
