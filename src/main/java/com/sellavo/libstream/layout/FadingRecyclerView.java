/*
 * Draws a RecyclerView whose top edge fades to transparent. draw renders the list into an
 * offscreen layer, then paints a DST_IN rectangle whose vertical gradient scales the list's alpha.
 * onSizeChanged keeps the stored width and height and the gradient shader in step with the view's
 * size.
 */
package com.sellavo.libstream.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class FadingRecyclerView extends RecyclerView {
    public static final String TAG = "FadingRecyclerView";
    public int width; //画布宽度
    public int height; //画布高度
    /**
     * With DST_IN, the pixels already in the layer keep their color and are multiplied by this
     * paint's alpha.
     */
    public Paint fadePaint; //渐变透明画笔
    public int spanPixel = 100;

    public FadingRecyclerView(Context context) {
        super(context);
        initPaint(context, null);
    }

    public FadingRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context, attrs);
    }

    public FadingRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context, attrs);
    }

    private void initPaint(Context context, AttributeSet attrs) {
        fadePaint = new Paint();
        fadePaint.setAntiAlias(true);

        fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    public void draw(Canvas canvas) {
        // On API 20 and below the list is drawn plainly, without the fade.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            super.draw(canvas);
            return;
        }

        // The offscreen layer confines DST_IN to this view's own pixels. restore then composites
        // the faded result onto the parent.
        canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);

        canvas.drawRect(0, 0, width, height, fadePaint);
        canvas.restore();
    }

    //控件大小改变时会调用
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
        width = w;

        // The gradient runs from y 0 to 100 px, going from transparent to black, and CLAMP keeps
        // every row below 100 px fully opaque. For example, a row at y = 50 keeps about half its
        // alpha.
        LinearGradient shader = new LinearGradient(0, 0, 0, 100,
                new int[]{0, Color.BLACK, Color.BLACK},
                new float[]{0, 1, 1},
                Shader.TileMode.CLAMP);
        fadePaint.setShader(shader);
    }

    public void setSpanPixel(int pixel) {
        spanPixel = pixel;
    }
}
