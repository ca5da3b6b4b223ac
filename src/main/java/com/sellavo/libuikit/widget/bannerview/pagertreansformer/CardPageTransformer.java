/*
 * Lays out ViewPager pages as a stack of cards. A page at or left of the centre (position ≤ 0)
 * stays in place, with optional rotation, alpha and a custom transform, while pages to the right
 * are shrunk and moved back over the current page in the direction set by mode. TransformConfig is
 * a chained builder holding every setting; createPageTransformer(viewPager) also stores the pager
 * and derives offscreenLimit from its offscreen page limit. transformPage tracks which pager child
 * is being drawn so that its neighbours' rotation and alpha can be reset.
 */
package com.sellavo.libuikit.widget.bannerview.pagertreansformer;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import app.live.ui.widget.banner.transformer.custom.CustomTransformer;
import app.live.ui.widget.banner.transformer.custom.TransformDef;

import java.util.Set;
import java.util.TreeSet;

public class CardPageTransformer implements ViewPager.PageTransformer {

    /**
     * TransformConfig类配置CardPageTransformer的属性
     */
    public static class TransformConfig {
        /**
         * Offsets are used directly as view translation and scale amounts, with no unit conversion
         * in this class.
         */
        public int offsetX = 40; // 左右图片的偏移量，默认为40
        public int offsetY = 40; // 上下图片的偏移量，默认为40
        public float rotationAngle = -45f; // 旋转角度,默认为-45
        public float alpha = 1.0f; // 内容透明度，默认全部不透明
        public float scaleLimit = 0.75f; // 缩放率0-1，默认为0.75
        public int mode = 1; // 切换模式，默认为1
        public int direction = -1; // 方向，默认为-1
        public CustomTransformer customTransformer; // 用户自定义的Transformer
        public ViewPager viewPager;
        public int offscreenLimit = 5; // 当卡片被渲染出来的最大数量
        /**
         * Kept in a TreeSet, so effects are sorted and a value added twice is stored once.
         */
        public Set<Integer> effects = new TreeSet<>(); // 叠加动画的集合，如旋转，透明渐变等等

        /*
         * 设置左右页面与当前页的X偏移量
         */
        public TransformConfig setOffsetX(int offsetXInDp) {
            this.offsetX = offsetXInDp;
            return this;
        }

        /*
         * 设置左右页面与当前页的Y偏移量
         */
        public TransformConfig setOffsetY(int offsetYInDp) {
            this.offsetY = offsetYInDp;
            return this;
        }

        /*
         * 得到偏移量X
         */
        public int getOffsetX() {
            return offsetX;
        }

        /*
         * 得到偏移量Y
         */
        public int getOffsetY() {
            return offsetY;
        }

        public TransformConfig setScaleLimit(float scaleLimit) {
            this.scaleLimit = scaleLimit;
            return this;
        }

        public float getScaleLimit() {
            return scaleLimit;
        }

        public int getMode() {
            return mode;
        }

        public TransformConfig setMode(@TransformDef.Mode int mode) {
            this.mode = mode;
            return this;
        }

        public int getDirection() {
            return direction;
        }

        public TransformConfig setDirection(@TransformDef.Direction int direction) {
            this.direction = direction;
            return this;
        }

        public TransformConfig addEffects(@TransformDef.Effect int... effects) {
            for (int effect : effects) {
                this.effects.add(effect);
            }
            return this;
        }

        public Set<Integer> getEffects() {
            return effects;
        }

        public float getRotationAngle() {
            return rotationAngle;
        }

        public TransformConfig setRotationAngle(float rotationAngle) {
            this.rotationAngle = rotationAngle;
            return this;
        }

        public float getAlpha() {
            return alpha;
        }

        public TransformConfig setAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public TransformConfig setCustomTransformer(@NonNull CustomTransformer customTransformer) {
            this.customTransformer = customTransformer;
            return this;
        }

        public ViewPager getViewPager() {
            return viewPager;
        }

        public int getOffscreenLimit() {
            return offscreenLimit;
        }

        /**
         * Without a pager, the offscreen reset and the child-index tracking in transformPage are
         * both skipped.
         */
        public ViewPager.PageTransformer createPageTransformer() {
            return new CardPageTransformer(this);
        }

        public ViewPager.PageTransformer createPageTransformer(ViewPager viewPager) {
            this.viewPager = viewPager;
            // Example: an offscreen page limit of 5 gives offscreenLimit 4, so pages more than 4
            // widths to the right have their translation reset instead of being stacked.
            offscreenLimit = viewPager.getOffscreenPageLimit() - 1;
            return new CardPageTransformer(this);
        }

    }

    public TransformConfig config;

    /**
     * Last page seen, so the child scan runs only when a different page arrives.
     */
    public View oldView;

    /**
     * Index of that page among the pager's children; it only changes when a pager is configured,
     * so without one it stays 0.
     */
    public int currentIndex;

    public static TransformConfig newConfig() {
        return new TransformConfig();
    }

    public CardPageTransformer(TransformConfig config) {
        this.config = config;
    }

    @SuppressLint("NewApi")
    @Override
    public void transformPage(View page, float position) {
        if (oldView != page && config.getViewPager() != null) {
            oldView = page;
            for (int i = 0; i < config.getViewPager().getChildCount(); i++) {
                if (config.getViewPager().getChildAt(i) == oldView)
                    currentIndex = i;
            }
        }
        if (config.direction == -1) {
            transformCard(page, position);
        } else {
            transformCard(page, position);
        }
    }

    private void transformCard(View page, float position) {
        // Pages at or left of the centre are never stacked; their X translation is reset before
        // the effects below.
        if (position <= 0f) { // position <= 0
            page.setTranslationX(0);
            // With 99 in the effects the rotation and alpha effects are skipped, but the custom
            // transformer still runs.
            if (!config.effects.contains(99)) {
                // 设置旋转和渐变
                if (config.effects.contains(98)) {
                    // Example with angle -45 and scaleLimit 0.75: position -0.5 gives -22.5, which
                    // is under 33.75 in magnitude and kept; position -0.8 gives -36, which is over
                    // and snaps to -45.
                    float tempValue = config.rotationAngle * Math.abs(position);
                    if (Math.abs(tempValue) > Math.abs(config.rotationAngle) * config.scaleLimit)
                        tempValue = config.rotationAngle;
                    page.setRotation(tempValue);
                    // Slides the page left by a third of its width per unit of position; width 900
                    // at -0.5 gives -150.
                    page.setTranslationX(page.getWidth() / 3f * (position));

                    // The children beside this one get their rotation reset to 0, so a neighbour
                    // that scrolled back keeps no leftover tilt.
                    if (currentIndex >= 1) {
                        config.getViewPager().getChildAt((currentIndex - 1)).setRotation(0f);
                        config.getViewPager().postInvalidate();
                    }
                    if (config.getViewPager() != null && currentIndex < (config.getViewPager().getChildCount() - 2)) {
                        config.getViewPager().getChildAt((currentIndex + 1)).setRotation(0f);
                        config.getViewPager().postInvalidate();
                    }

                }
                if (config.effects.contains(97)) {
                    // Fades in proportion to the distance: alpha 1 at position -0.3 gives 0.7,
                    // reaching 0 at -1.
                    float alpha = config.alpha - config.alpha * Math.abs(position);
                    page.setAlpha(alpha);
                    if (currentIndex >= 1) {
                        config.getViewPager().getChildAt((currentIndex - 1)).setAlpha(1f);
                        config.getViewPager().postInvalidate();
                    }
                    if (config.getViewPager() != null && currentIndex < (config.getViewPager().getChildCount() - 2)) {
                        config.getViewPager().getChildAt((currentIndex + 1)).setAlpha(1f);
                        config.getViewPager().postInvalidate();
                    }

                }

            }
            if (config.customTransformer != null) {
                config.customTransformer.transform(page, position);
            }
        } else if (position > config.offscreenLimit && config.viewPager != null) {
            page.setTranslationX(0);
            page.setTranslationY(0);
        } else {
            applyStackEffect(page, position);
        }
    }

    /**
     * 按位置缩放页面，并按切换模式平移
     */
    private void applyStackEffect(View page, float position) {
        // Example with width 1000 and offsetX 40: position 1 gives scale 960/1000 = 0.96, and
        // position 2 gives 0.92.
        float realOffset = config.offsetX * position;
        float s = (page.getWidth() - realOffset) / page.getWidth();
        page.setScaleX(s);
        page.setScaleY(s);

        switch (config.mode) {
            case 1:
                // Subtracting width times position cancels the page's own horizontal offset, so it
                // sits behind the current page; mode 1 at position 1 with offsetY 40 gives X -1000
                // and Y 60.
                page.setTranslationX( -page.getWidth() * position);
                page.setTranslationY(config.offsetY * 1.5f * position);
                break;
            case 2:
                page.setTranslationX( -page.getWidth() * position);
                page.setTranslationY(-(config.offsetY * 1.5f * position));
                break;
            case 22:
                // Modes 22, 12 and 4 also shift the card left by offsetY × 1.5 per position, while
                // 11, 21 and 3 shift it right; any other mode applies the scale only.
                page.setTranslationX( -page.getWidth() * position - config.offsetY * 1.5f * position);
                page.setTranslationY(-(config.offsetY * 1.5f * position));

                break;
            case 12:
                page.setTranslationX( -page.getWidth() * position - config.offsetY * 1.5f * position);
                page.setTranslationY(config.offsetY * 1.5f * position);
                break;
            case 11:
                page.setTranslationX( -page.getWidth() * position + config.offsetY * 1.5f * position);
                page.setTranslationY(config.offsetY * 1.5f * position);
                break;
            case 21:
                page.setTranslationX( -page.getWidth() * position + config.offsetY * 1.5f * position);
                page.setTranslationY(-(config.offsetY * 1.5f * position));
                break;
            case 4:
                page.setTranslationX( -page.getWidth() * position - config.offsetY * 1.5f * position);
                page.setTranslationY(0);
                break;
            case 3:
                page.setTranslationX( -page.getWidth() * position + config.offsetY * 1.5f * position);
                page.setTranslationY(0);
                break;
            default:
                break;
        }

    }

}
