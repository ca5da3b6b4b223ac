/*
 * A TextView that layers extra effects over its text in one onDraw: outer shadows, a bitmap
 * foreground limited to the glyphs, a stroke outline and inner shadows. Each effect is a further
 * super.onDraw pass with the paint, text colour or shadow changed for that pass and then restored.
 * Those setters would normally invalidate or relayout the view, so onDraw freezes it first, which
 * turns the invalidate, postInvalidate and requestLayout overrides into no-ops and pins the
 * compound paddings, and unfreezes at the end. Effects come from XML attributes read in the
 * constructors or from the add and set methods.
 */
package com.sellavo.libgift.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.animation.Animation;
import android.widget.TextView;

import com.sellavo.libgift.R;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class MagicTextView extends TextView {

    // 外层阴影层
    public ArrayList<ShadowLayer> outerShadows;
    // 内层阴影层
    public ArrayList<ShadowLayer> innerShadows;
    // 冻结/解冻布局
    public boolean frozen = false;
    // 临时画布缓冲区
    public Canvas bufferCanvas;
    // 临时画布位图
    private Bitmap bufferBitmap;
    // 临时画布缓存
    public WeakHashMap<String, Pair<Canvas, Bitmap>> canvasCache;
    // 布局内边距
    public int[] savedPaddings;
    // 前景Drawable
    public Drawable foregroundDrawable;
    // 描边宽度
    public float strokeWidth;
    // 描边颜色
    public Integer strokeColor;
    // 描边连接处样式
    public Paint.Join strokeJoin;
    // 描边尖角延长率
    public float strokeMiter;

    /**
     * Without attributes only the empty shadow lists and the buffer cache are created.
     */
    public MagicTextView(Context context) {
        super(context);

        initFromAttributes(null);
    }

    /**
     * Looks up a buffer Canvas by the current size, with a key such as "300x80". A miss yields a
     * new Canvas backed by a bitmap of that size, which is then cached.
     */
    private void prepareBufferCanvas() {
        // A zero width or height makes createBitmap below throw, so effects needing the buffer
        // require a laid-out view. Entries are weakly keyed by this freshly built string, so the
        // collector may drop them and a later draw then allocates again.
        String key = String.format("%dx%d", getWidth(), getHeight());

        Pair<Canvas, Bitmap> ghost = canvasCache.get(key);
        if (ghost != null) {
            // We've been here before, reuse our state
            bufferCanvas = ghost.first;
            bufferBitmap = ghost.second;
        } else {
            // Never visited this size, create a new buffer canvas.
            bufferBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(bufferBitmap);
            canvasCache.put(key, new Pair<Canvas, Bitmap>(bufferCanvas, bufferBitmap));
        }
    }

    /**
     * Each call starts with fresh shadow lists, dropping any layers added before.
     */
    public void initFromAttributes(AttributeSet attrs) {
        outerShadows = new ArrayList<>();
        innerShadows = new ArrayList<>();

        // Initialised the weak reference.
        if (canvasCache == null) {
            // The cache is created only once, so buffers survive a repeated call.
            canvasCache = new WeakHashMap<>();
        }

        if (null != attrs) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.pl_libgift_MagicTextView);

            final String fontName = a.getString(R.styleable.pl_libgift_MagicTextView_pl_libgift_typeface);
            if (fontName != null) {
                // The attribute value names an asset under font/: "bold" loads font/bold.ttf.
                Typeface face = Typeface.createFromAsset(getContext().getAssets(),
                        String.format("font/%s.ttf", fontName));
                setTypeface(face);
            }

            if (a.hasValue(R.styleable.pl_libgift_MagicTextView_pl_libgift_foreground)) {
                // A drawable value becomes the foreground; if none resolves, the value is read as
                // a text colour, black by default.
                Drawable d = a.getDrawable(R.styleable.pl_libgift_MagicTextView_pl_libgift_foreground);
                if (d != null) {
                    setForegroundDrawable(d);
                } else {
                    setTextColor(a.getColor(R.styleable.pl_libgift_MagicTextView_pl_libgift_foreground, Color.BLACK));
                }
            }

            if (a.hasValue(R.styleable.pl_libgift_MagicTextView_pl_libgift_innerShadowColor)) {
                // Missing radius and offsets default to 0; a zero radius is then nudged in
                // addInnerShadow.
                float radius = a.getFloat(R.styleable.pl_libgift_MagicTextView_pl_libgift_innerShadowRadius, 0);
                float dx = a.getFloat(R.styleable.pl_libgift_MagicTextView_pl_libgift_innerShadowDx, 0);
                float dy = a.getFloat(R.styleable.pl_libgift_MagicTextView_pl_libgift_innerShadowDy, 0);

                addInnerShadow(radius, dx, dy,
                        a.getColor(R.styleable.pl_libgift_MagicTextView_pl_libgift_innerShadowColor, Color.BLACK));
            }

            if (a.hasValue(R.styleable.pl_libgift_MagicTextView_pl_libgift_outerShadowColor)) {
                float radius = a.getFloat(R.styleable.pl_libgift_MagicTextView_pl_libgift_outerShadowRadius, 0);
                float dx = a.getFloat(R.styleable.pl_libgift_MagicTextView_pl_libgift_outerShadowDx, 0);
                float dy = a.getFloat(R.styleable.pl_libgift_MagicTextView_pl_libgift_outerShadowDy, 0);

                addOuterShadow(radius, dx, dy,
                        a.getColor(R.styleable.pl_libgift_MagicTextView_pl_libgift_outerShadowColor, Color.BLACK));
            }

            if (a.hasValue(R.styleable.pl_libgift_MagicTextView_pl_libgift_strokeColor)) {
                // Unset stroke width defaults to 1 and miter to 10.
                float strokeWidth = a.getFloat(R.styleable.pl_libgift_MagicTextView_pl_libgift_strokeWidth, 1);
                int strokeColor = a.getColor(R.styleable.pl_libgift_MagicTextView_pl_libgift_strokeColor, Color.BLACK);
                float strokeMiter = a.getFloat(R.styleable.pl_libgift_MagicTextView_pl_libgift_strokeMiter, 10);
                Paint.Join strokeJoin = null;

                // Join style 0, 1 and 2 map to MITER, BEVEL and ROUND; any other value leaves the
                // join null.
                switch (a.getInt(R.styleable.pl_libgift_MagicTextView_pl_libgift_strokeJoinStyle, 0)) {
                    case (0):
                        strokeJoin = Paint.Join.MITER;
                        break;
                    case (1):
                        strokeJoin = Paint.Join.BEVEL;
                        break;
                    case (2):
                        strokeJoin = Paint.Join.ROUND;
                        break;
                }

                setStroke(strokeWidth, strokeColor, strokeJoin, strokeMiter);
            }
            // The TypedArray is recycled after every attribute has been read.
            a.recycle();
        }
    }

    public void addOuterShadow(float r, float dx, float dy, int color) {
        // A zero radius is nudged to 0.0001 so the layer still draws, as setShadowLayer treats
        // radius 0 as removing the shadow.
        if (r == 0.0) {
            r = 0.0001f;
        }

        outerShadows.add(new ShadowLayer(r, dx, dy, color));
    }

    public void freezeLayout() {
        // The snapshot is taken while frozen is still false, so these getters return real values;
        // index order left, right, top, bottom matches the getters below.
        savedPaddings = new int[]{
                getCompoundPaddingLeft(),
                getCompoundPaddingRight(),
                getCompoundPaddingTop(),
                getCompoundPaddingBottom()
        };
        frozen = true;
    }

    public void unfreezeLayout() {
        frozen = false;
    }


    @Override
    public int getCompoundPaddingBottom() {
        // While frozen the saved value is returned, so removing compound drawables during onDraw
        // does not shift the text between passes.
        return frozen ?
                savedPaddings[3] :
                super.getCompoundPaddingBottom();
    }

    @Override
    public int getCompoundPaddingLeft() {
        return frozen ?
                savedPaddings[0] :
                super.getCompoundPaddingLeft();
    }

    @Override
    public int getCompoundPaddingRight() {
        return frozen ?
                savedPaddings[1] :
                super.getCompoundPaddingRight();
    }

    @Override
    public int getCompoundPaddingTop() {
        return frozen ?
                savedPaddings[2] :
                super.getCompoundPaddingTop();
    }

    @Override
    public Drawable getForeground() {
        // Without a foreground drawable this reports the current text colour as a ColorDrawable.
        return foregroundDrawable == null ?
                new ColorDrawable(getCurrentTextColor()) :
                foregroundDrawable;
    }

    @Override
    public void invalidate() {
        // Suppressed while frozen, so the setters used inside onDraw do not schedule another draw.
        if (!frozen) {
            super.invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The first pass draws the plain text and compound drawables as usual.
        super.onDraw(canvas);

        freezeLayout();

        Drawable[] drawables = null;
        Drawable background = null;

        background = getBackground();
        drawables = getCompoundDrawables();

        int currentTextColor = getCurrentTextColor();
        // Drawables are removed so the extra passes draw only text; they are restored at the end.
        setCompoundDrawables(null, null, null, null);
        // One extra text pass per outer layer: two layers mean two more draws.
        for (ShadowLayer layer : outerShadows) {
            setShadowLayer(layer.radius, layer.dx, layer.dy, layer.color);
            super.onDraw(canvas);
        }
        // Clearing the shadow keeps it out of the later foreground, stroke and inner passes.
        setShadowLayer(0, 0, 0, 0);
        setTextColor(currentTextColor);

        if (foregroundDrawable != null) {
            if (foregroundDrawable instanceof BitmapDrawable) {
                // Only a BitmapDrawable is handled: the text is drawn into the buffer, and
                // SRC_ATOP keeps the bitmap only where text pixels already exist.
                prepareBufferCanvas();
                // Background pass
                super.onDraw(bufferCanvas);
                ((BitmapDrawable) foregroundDrawable).getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
                // The bitmap is stretched over the canvas clip area.
                foregroundDrawable.setBounds(canvas.getClipBounds());
                foregroundDrawable.draw(bufferCanvas);
                canvas.drawBitmap(bufferBitmap, 0, 0, null);
                // The buffer is cached and reused, so it is cleared before the next pass.
                bufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }
        }

        if (strokeColor != null) {
            // strokeColor stays null until setStroke is called, which skips this pass. The outline
            // is drawn with the paint in STROKE style and then switched back to FILL.
            TextPaint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(strokeJoin);
            paint.setStrokeMiter(strokeMiter);
            setTextColor(strokeColor);
            paint.setStrokeWidth(strokeWidth);
            super.onDraw(canvas);
            paint.setStyle(Paint.Style.FILL);
            setTextColor(currentTextColor);
        }

        // Per layer the text is filled in the shadow colour, then a blurred copy shifted by dx, dy
        // erases it with DST_OUT; with dx = dy = 2 colour remains only along the top and left
        // edges of the glyphs.
        if (innerShadows.size() > 0) {
            prepareBufferCanvas();
            TextPaint paint = getPaint();

            for (ShadowLayer shadow : innerShadows) {
                // Background pass
                setTextColor(shadow.color);
                super.onDraw(bufferCanvas);

                // Shadow
                setTextColor(Color.BLACK);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                paint.setMaskFilter(new BlurMaskFilter(shadow.radius, BlurMaskFilter.Blur.NORMAL));
                bufferCanvas.save();
                bufferCanvas.translate(shadow.dx, shadow.dy);
                super.onDraw(bufferCanvas);
                bufferCanvas.restore();
                canvas.drawBitmap(bufferBitmap, 0, 0, null);
                bufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                // Restore
                paint.setXfermode(null);
                paint.setMaskFilter(null);
                setTextColor(currentTextColor);
                // The shadow layer is reset so the next layer starts from a clean paint.
                setShadowLayer(0, 0, 0, 0);
            }
        }

        if (drawables != null) {
            // Drawables go back with their intrinsic bounds; background and text colour are
            // re-applied while still frozen, so these setters trigger no new draw.
            setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
        setBackgroundDrawable(background);
        setTextColor(currentTextColor);
        // Ends the frozen span started by freezeLayout, so later setter calls invalidate again.
        unfreezeLayout();
    }

    @Override
    public void postInvalidate() {
        // Same frozen guard as invalidate.
        if (!frozen) {
            super.postInvalidate();
        }
    }

    @Override
    public void requestLayout() {
        if (!frozen) {
            super.requestLayout();
        }
    }

    /**
     * Stored without a redraw. onDraw paints only a BitmapDrawable; other types are kept and
     * returned by getForeground but not drawn.
     */
    public void setForegroundDrawable(Drawable d) {
        this.foregroundDrawable = d;
    }

    public void clearOuterShadows() {
        outerShadows.clear();
    }

    @Override
    public void invalidate(Rect rect) {
        if (!frozen) {
            super.invalidate(rect);
        }
    }

    @Override
    public void postInvalidate(int left, int top, int right, int bottom) {
        if (!frozen) {
            super.postInvalidate(left, top, right, bottom);
        }
    }

    @Override
    public void invalidate(int l, int t, int r, int b) {
        if (!frozen) {
            super.invalidate(l, t, r, b);
        }
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Reads the custom attributes after the TextView has applied its standard ones.
        initFromAttributes(attrs);
    }

    public MagicTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initFromAttributes(attrs);
    }

    /**
     * Takes effect on the next draw; setting a colour here enables the stroke pass.
     */
    public void setStroke(float width, int color, Paint.Join join, float miter) {
        strokeWidth = width;
        strokeColor = color;
        strokeJoin = join;
        strokeMiter = miter;
    }

    public void setStroke(float width, int color) {
        // Uses MITER joins with a miter limit of 10, the same defaults as the XML path.
        setStroke(width, color, Paint.Join.MITER, 10);
    }

    public void addInnerShadow(float r, float dx, float dy, int color) {
        // A zero radius is nudged to 0.0001 because onDraw builds a BlurMaskFilter from it, which
        // needs a positive radius.
        if (r == 0.0) {
            r = 0.0001f;
        }

        innerShadows.add(new ShadowLayer(r, dx, dy, color));
    }

    public void clearInnerShadows() {
        innerShadows.clear();
    }

    public void showComboCount(int count, Animation animation){
        // A count of 12 shows "x12".
        setText("x" + count);
        startAnimation(animation);
    }

    /**
     * Parameters of one shadow pass, passed to setShadowLayer or, for inner shadows, to a blur and
     * offset.
     */
    public static class ShadowLayer {

        public float radius;
        public float dx;
        public float dy;
        public int color;

        public ShadowLayer(float radius, float dx, float dy, int color) {
            this.radius = radius;
            this.dx = dx;
            this.dy = dy;
            this.color = color;
        }
    }
}
