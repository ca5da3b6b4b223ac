/*
 * Turns a drawable resource into a text fill. appendGradientText decodes the resource and scales
 * it to 61 pixels high, keeping its aspect ratio. It then appends the text to a builder under a
 * BitmapGradientSpan, whose shader paints the glyphs with the image's pixels instead of a flat
 * color. scaleBitmap and scaleBitmapCopy compute the same scale.
 */
package com.sellavo.libutils.util;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

/**
 * describe：bitmap渐变色工具
 */
public class BitmapGradientUtil {


    /**
     * The span covers the whole appended text. SPAN_EXCLUSIVE_INCLUSIVE means text later inserted
     * right at its end also falls inside it. Empty text gives a zero-length span.
     */
    public static void appendGradientText(SpannableStringBuilder stringBuilder,CharSequence text, Resources resources,int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);
        bitmap = scaleBitmapCopy(bitmap);

        BitmapGradientSpan bitmapGradientSpan = new BitmapGradientSpan(bitmap);
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(bitmapGradientSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        stringBuilder.append(spannableString);
    }

    public static Bitmap scaleBitmap(Bitmap mBitmap) {
        int bmpWidth = mBitmap.getWidth();
        int bmpHeight = mBitmap.getHeight();
        float fitheight = 61;
        float fitwidth = 61 * (1f * bmpWidth) / bmpHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(fitwidth * 1.0f / bmpWidth, fitheight / bmpHeight);
        Bitmap result = Bitmap.createBitmap(mBitmap, 0, 0, bmpWidth, bmpHeight,
                matrix, true);
        return result;
    }

    /**
     * 精确调整，得到缩放后的Bitmap图
     *
     * @param bitmap
     * @return Bitmap
     */
    public static Bitmap scaleBitmapCopy(Bitmap bitmap) {
        int originWidth = bitmap.getWidth();
        int originHeight = bitmap.getHeight();
        float height = 61;
        // Width keeps the source ratio at the fixed height. A 200x100 image gives width 122, so
        // both scale factors are 0.61 and the result is 122x61.
        float width = 61 * (1f * originWidth) / originHeight;
        //缩放图片动作
        Matrix matrix = new Matrix();
        float scaleWidth, scaleHeight;
        scaleWidth = width * 1.0f / originWidth;
        scaleHeight = height / originHeight;
        matrix.postScale(scaleWidth , scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, originWidth, originHeight, matrix, true);
    }



    @SuppressLint("ParcelCreator")
    public static class BitmapGradientSpan extends ForegroundColorSpan {


        public Bitmap bitmap;

        public BitmapGradientSpan(Bitmap bmp) {
            super(Color.parseColor("#FFFFFF"));
            bitmap = bmp;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super.updateDrawState is not called, so the white passed to the constructor is never
            // set on the paint, and the shader colors the glyphs instead. CLAMP stretches the
            // image's edge column past its right side, and REPEAT tiles it vertically.
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.REPEAT);
            ds.setShader(shader);
            ds.setUnderlineText(false);
        }
    }
}
