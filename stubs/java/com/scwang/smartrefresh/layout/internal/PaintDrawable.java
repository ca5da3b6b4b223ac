// Stand-in for SmartRefreshLayout 1.x's PaintDrawable: a drawable painted in one settable colour.
package com.scwang.smartrefresh.layout.internal;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Subclasses draw with one anti-aliased Paint whose colour, alpha and filter this sets.
 */
public abstract class PaintDrawable extends Drawable {
    protected Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected PaintDrawable() {
        mPaint.setColor(0xffaaaaaa);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
