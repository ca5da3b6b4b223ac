/*
 * Draws a white ring arc and shrinks it over time. startCountDown builds a ValueAnimator from 360
 * to 0 degrees whose updates store the value in sweep and invalidate the view. onDraw then draws
 * that sweep clockwise from the top, so the ring empties back toward twelve o'clock.
 */
package com.sellavo.libgift.widget.countdownprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.user.UserManager;

/**
 * The combo button's ring: startCountDown() fills it and empties it over the combo window
 * (UserManager's combo seconds), restarting if already running.
 */
public class CountDownProgress extends View {
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF bounds = new RectF();
    /**
     * Degrees of arc to draw. It is 0 until the first animation update, so nothing shows before
     * startCountDown.
     */
    public float sweep;
    public ValueAnimator animator;

    public CountDownProgress(Context context) {
        this(context, null);
    }

    public CountDownProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 4 dp converted to pixels by the screen density; at density 3 that is 12
        // px.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void startCountDown() {
        // Cancelling the old animator stops its updates from competing with the new one over
        // sweep.
        if (animator != null) {
            animator.cancel();
        }
        // The duration is the combo seconds times 1000 as a long; 5 seconds gives a 5000 ms run
        // from 360 to 0.
        animator = ValueAnimator.ofFloat(360f, 0f).setDuration(UserManager.getInstance().getComboSeconds() * 1000L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweep = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the arc's path, so insetting by half its width keeps it inside
        // the view; a 12 px stroke starts the oval 6 px in.
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, -90, sweep, false, paint);
    }
}
