/*
 * Appends inline images and coloured or scaled text to a SpannableStringBuilder that the caller
 * owns. An image comes from a Bitmap or a drawable resource and may be scaled to a target height
 * with its aspect ratio kept. It is attached with AlignedDrawableSpan to a single space, and one
 * more plain space follows as a gap. The text and bitmap methods, and the resource method after
 * its first argument check, catch and print any Throwable instead of throwing.
 */
package app.screen.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

public class SpanUtils {

    /**
     * The character an image span is set on, also appended after each image as a gap.
     */
    public static final String SPACE = " ";


    //===================== append drawable =====================

    //加载bitmap图片并append，按高度缩放，
    public static void appendImage(Context context, int newHeightInPx, SpannableStringBuilder builder, Bitmap bitmap) {
        try {
            if (context == null || builder == null || bitmap == null || bitmap.isRecycled())
                return;
            SpannableString spannable = new SpannableString(SPACE);
            Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            // Integer.MAX_VALUE is the value passed by the no-scale overload; the drawable then
            // keeps its intrinsic size.
            if (newHeightInPx == Integer.MAX_VALUE) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            } else {
                // Width follows the intrinsic aspect ratio, e.g. a 120×60 image at height 30 gets
                // width 60. The float cast keeps the ratio from being truncated by integer
                // division.
                int newWidth = (int) (newHeightInPx * ((float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight()));
                drawable.setBounds(0, 0, newWidth, newHeightInPx);
            }
            // The span covers only the one-character placeholder; the SPACE appended next is plain
            // text.
            spannable.setSpan(new AlignedDrawableSpan(drawable), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spannable).append(SPACE);
        }catch (Throwable tr){
            tr.printStackTrace();
        }
    }

    //加载bitmap图片并append，不缩放
    public static void appendImage(Context context, SpannableStringBuilder builder, Bitmap bitmap) {
        appendImage(context, Integer.MAX_VALUE, builder, bitmap);
    }

    //加载资源图片并缩放
    public static void appendImageRes(Context context, int newHeightInPx, SpannableStringBuilder builder, int imgRes) {
        // Resource ids of 0 or below are rejected before any lookup, and nothing is appended.
        if (context == null || builder == null || imgRes <= 0)
            return;
        try {
            SpannableString spannable;
            Drawable drawable = ContextCompat.getDrawable(context, imgRes);
            // ContextCompat.getDrawable can return null, and then nothing is appended.
            if (drawable == null)
                return;
            spannable = new SpannableString(SPACE);
            if (newHeightInPx == Integer.MAX_VALUE) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            } else {
                int newWidth = (int) (newHeightInPx * ((float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight()));
                drawable.setBounds(0, 0, newWidth, newHeightInPx);
            }
            spannable.setSpan(new AlignedDrawableSpan(drawable), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spannable).append(SPACE);
        }catch (Throwable tr){
            tr.printStackTrace();
        }
    }

    //加载资源图片，不做缩放
    public static void appendImageRes(Context context, SpannableStringBuilder builder, int imgRes) {
        appendImageRes(context, Integer.MAX_VALUE, builder, imgRes);
    }

    public static void appendColoredText(SpannableStringBuilder builder, CharSequence text, @ColorInt int color){
        try {
            SpannableString spannable = new SpannableString(text);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            // The colour span covers the whole text. A null text fails inside SpannableString; the
            // failure is printed and nothing is appended.
            spannable.setSpan(colorSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spannable);
        }catch (Throwable tr){
            tr.printStackTrace();
        }
    }

    public static void appendColoredScaledText(SpannableStringBuilder builder, CharSequence text, @ColorInt int color, float scale){
        try {
            SpannableString spannable = new SpannableString(text);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            spannable.setSpan(colorSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // RelativeSizeSpan multiplies the surrounding text size, e.g. scale 0.8 draws the text
            // at 80% of it.
            spannable.setSpan(new RelativeSizeSpan(scale), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spannable);
        }catch (Throwable tr){
            tr.printStackTrace();
        }
    }
}
