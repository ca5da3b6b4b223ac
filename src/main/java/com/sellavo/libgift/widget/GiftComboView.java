/*
 * Draws a circular combo progress ring: a background circle and a gradient arc whose length is
 * progress out of 100, starting at the top and running clockwise. onMeasure forces a square size
 * and sets arcBounds inset by half the wider stroke, and onDraw paints into those bounds, so the
 * ring follows the last measure. Progress changes go through setProgress, either directly or
 * through an ObjectAnimator that drives the progress property over time.
 */
package com.sellavo.libgift.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.sellavo.libgift.R;

public class GiftComboView extends View {
    /**
     * Stroke width in pixels for both rings.
     */
    public static final int DEFAULT_SIZE = 8;

    /**
     * Fully transparent by default, so only the progress arc shows until setBackgroundColor is
     * called.
     */
    public int bgColor = Color.parseColor("#00000000");
    public float progress = 0f;
    public float progressStrokeWidth = DEFAULT_SIZE;

    public float bgStrokeWidth = DEFAULT_SIZE;
    /**
     * In Canvas angles -90 points straight up, so the arc starts at twelve o'clock.
     */
    public int startAngle = -90;

    /**
     * Field initialisers run after super(context), so getResources is already usable here.
     */
    public int[] gradientColors = {
            getResources().getColor(R.color.combo_view_color_1),
            getResources().getColor(R.color.combo_view_color_2),
            getResources().getColor(R.color.combo_view_color_3)
    };

    public RectF arcBounds;
    public Paint bgPaint;
    public Paint progressPaint;
    public float centerX, centerY;


    public GiftComboView(Context context) {
        super(context);

        // Paints and arcBounds must exist before onMeasure, onDraw or setBackgroundColor use them.
        initPaints();
    }

    private void initPaints() {
        // 初始化绘制区域
        arcBounds = new RectF();

        // 初始化背景画笔
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(bgColor);
        bgPaint.setStyle(Paint.Style.STROKE);
        // Stroke widths are copied into the paints only here; later changes to the width fields
        // affect only the inset computed in onMeasure.
        bgPaint.setStrokeWidth(bgStrokeWidth);

        // 初始化进度画笔
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressStrokeWidth);
    }

    /**
     * ObjectAnimator calls this to read the start value when it is given only a target.
     */
    public float getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制背景圆
        canvas.drawOval(arcBounds, bgPaint);

        // 计算当前进度角度 (进度百分比 * 360度)
        float sweepAngle = (progress * 360f) / 100f;

        // Integer halves: a width of 101 gives a centre of 50.
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        SweepGradient sweepGradient = new SweepGradient(centerX, centerY, gradientColors, null);

        Matrix matrix = new Matrix();
        // Rotating the gradient by startAngle makes its first colour begin where the arc begins
        // instead of at three o'clock.
        matrix.setRotate(startAngle, centerY, centerY);
        sweepGradient.setLocalMatrix(matrix);
        progressPaint.setShader(sweepGradient);

        // 绘制进度弧形 (从起始角度开始顺时针绘制)
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, progressPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 确定视图尺寸
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        // 确保宽度和高度相同 (正方形)
        int size = Math.min(width, height);
        // A 300x200 space yields a 200x200 view.
        setMeasuredDimension(size, size);

        // 设置绘制区域 (考虑画笔宽度)
        float strokeWidth = progressStrokeWidth > bgStrokeWidth ? progressStrokeWidth : bgStrokeWidth;
        // With strokes 8 and 12 the inset is 6, so a 200 view gets bounds 6..194 and the stroke is
        // not clipped at the edges.
        float padding = strokeWidth / 2;
        arcBounds.set(padding, padding, size - padding, size - padding);
    }

    /**
     * 设置背景颜色
     *
     * @param color 颜色值
     */
    @Override
    public void setBackgroundColor(int color) {
        // Colours only the ring's background circle; super is not called, so the view's own
        // background is left unchanged.
        bgColor = color;
        bgPaint.setColor(color);
        invalidate();
        requestLayout();
    }

    /**
     * 设置当前进度
     *
     * @param progress 进度值 (0-100)
     */
    public void setProgress(float progress) {
        // Clamps only from above: 150 becomes 100, while a negative value is kept.
        this.progress = progress <= 100f ? progress : 100f;
        invalidate();
    }

    /**
     * 设置带动画的进度
     *
     * @param targetProgress 目标进度值 (0-100)
     */
    public void setProgressWithAnimation(float targetProgress) {
        // 默认动画时长为1.5秒
        int duration = 1500;
        // Fixed 1500 ms duration.
        animateProgress(targetProgress, duration);
    }

    /**
     * 动画过渡到目标进度
     *
     * @param targetProgress 目标进度值 (0-100)
     * @param duration       动画时长(毫秒)
     */
    public void animateProgress(float targetProgress, int duration) {
        // 使用属性动画进行进度过渡
        ObjectAnimator progressAnimator = ObjectAnimator.ofFloat(this, "progress", targetProgress);
        progressAnimator.setDuration(duration);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }


    public GiftComboView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public GiftComboView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaints();
    }
}
