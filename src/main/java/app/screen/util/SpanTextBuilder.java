/*
 * Builds one styled Spannable from an ordered list of text segments, each with a dimension
 * resource for its size, a color resource and a bold flag. addSegment returns the builder for
 * chaining. build walks the segments in insertion order, appends each text and covers exactly its
 * range with size, color and style spans. Resource ids are resolved only inside build, through the
 * Context given at creation.
 */
package app.screen.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.util.ArrayList;
import java.util.List;

public class SpanTextBuilder {
    public Context context;
    /**
     * Kept in insertion order; each build call creates a new Spannable from the list as it stands
     * then.
     */
    public List<Segment> segments;

    public SpanTextBuilder(Context context) {
        this.context = context;
        segments = new ArrayList<>();
    }

    public SpanTextBuilder addSegment(CharSequence text, int sizeRes, int colorRes, boolean bold) {
        segments.add(new Segment(text, sizeRes, colorRes, bold));
        return this;
    }

    public Context getContext() {
        return this.context;
    }

    public Spannable build() {
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        // from and to track each segment's character range in the growing text, e.g. "Hi" then
        // "there" gives spans over 0–2 and 2–7.
        int from = 0;
        for (int i = 0; i < segments.size(); i++) {
            Segment segment = segments.get(i);
            CharSequence text = segment.getText();
            int to = from + text.length();
            spannable.append(text);
            // sizeRes must name a dimension resource, whose pixel size becomes an absolute text
            // size. colorRes must name a color resource; an unknown id makes Resources throw
            // NotFoundException.
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(getContext().getResources().getDimensionPixelSize(segment.getSizeRes()));
            ForegroundColorSpan foreSpan = new ForegroundColorSpan(getContext().getResources().getColor(segment.getColorRes()));
            StyleSpan styleSpan = new StyleSpan(segment.isBold() ? Typeface.BOLD : Typeface.NORMAL);
            // EXCLUSIVE_EXCLUSIVE keeps each span from growing onto text inserted later at either
            // of its edges.
            spannable.setSpan(styleSpan, from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(sizeSpan, from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(foreSpan, from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = to;
        }
        return spannable;
    }

    public static SpanTextBuilder create(Context context) {
        return new SpanTextBuilder(context);
    }

    /**
     *
     * class to spread text style
     *
     */
    public class Segment {
        /**
         * Segment is an inner class, so each instance is bound to the SpanTextBuilder that created
         * it.
         */
        public CharSequence text;
        public int sizeRes, colorRes;
        public boolean bold;

        public Segment(CharSequence text, int sizeRes, int colorRes, boolean bold) {
            this.text = text;
            this.sizeRes = sizeRes;
            this.colorRes = colorRes;
            this.bold = bold;
        }

        public CharSequence getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getSizeRes() {
            return sizeRes;
        }

        public void setSizeRes(int sizeRes) {
            this.sizeRes = sizeRes;
        }

        public int getColorRes() {
            return colorRes;
        }

        public void setColorRes(int colorRes) {
            this.colorRes = colorRes;
        }

        public boolean isBold() {
            return bold;
        }

        public void setBold(boolean bold) {
            this.bold = bold;
        }
    }
}
