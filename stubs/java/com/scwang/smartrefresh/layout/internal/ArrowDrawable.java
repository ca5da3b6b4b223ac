// Stand-in for SmartRefreshLayout 1.x's ArrowDrawable: a downward arrow filling its bounds.
package com.scwang.smartrefresh.layout.internal;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

/**
 * Fills a down arrow scaled to its bounds; the stem is width/10 wide, at least 1px.
 */
public class ArrowDrawable extends PaintDrawable {
    private final Path mPath = new Path();

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float w = b.width(), h = b.height(), line = Math.max(1f, w / 10f);
        mPath.reset();
        mPath.moveTo(b.left + w / 2 - line / 2, b.top);
        mPath.lineTo(b.left + w / 2 + line / 2, b.top);
        mPath.lineTo(b.left + w / 2 + line / 2, b.top + h * 0.6f);
        mPath.lineTo(b.right - line, b.top + h * 0.45f);
        mPath.lineTo(b.right, b.top + h * 0.55f);
        mPath.lineTo(b.left + w / 2, b.bottom);
        mPath.lineTo(b.left, b.top + h * 0.55f);
        mPath.lineTo(b.left + line, b.top + h * 0.45f);
        mPath.lineTo(b.left + w / 2 - line / 2, b.top + h * 0.6f);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
