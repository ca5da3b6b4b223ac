/*
 * A TextView that draws its own text in a horizontal two-colour gradient spanning the view width,
 * and can show a combo count such as "x5" while starting a given animation.
 */
package com.sellavo.libgift.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.TextView;

public class GiftColorTextView extends TextView {

    public LinearGradient gradient;
    public int viewWidth = 0;
    public Paint paint;
    public Rect textBounds = new Rect();

    public GiftColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void showComboCount(int count, Animation animation){
        setText("x" + count);
        startAnimation(animation);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw is never called, so this centred gradient text is all that is drawn.
        viewWidth = getMeasuredWidth();
        paint = getPaint();
        String text = getText().toString();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        // The gradient is rebuilt on every draw from the measured width, so it follows size
        // changes.
        gradient = new LinearGradient(0, 0, viewWidth, 0, new int[]{0xFFFF762C, 0xFFFFF729}, null, Shader.TileMode.REPEAT);
        paint.setShader(gradient);
        // Integer centring: x is half the width minus half the text width, and the baseline sits
        // half the text height below the middle; width 200 with text width 60 gives x = 70.
        canvas.drawText(text, getMeasuredWidth() / 2 - textBounds.width() / 2, getMeasuredHeight() / 2 + textBounds.height() / 2, paint);
    }
}
