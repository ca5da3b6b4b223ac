/*
 * Fades a Toolbar's white background in as a TextView sibling in the same CoordinatorLayout moves
 * down. The toolbar is fully opaque once that view's y reaches twice the toolbar's bottom edge.
 */
package com.sellavo.libpersonal.view.behavior;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class TranslucentBehavior extends CoordinatorLayout.Behavior<Toolbar> {

    /**
     * Zero means not measured yet. The first dependency change sets it to twice the toolbar's
     * bottom, and it then stays fixed.
     */
    public int scrollRange = 0;

    public TranslucentBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull Toolbar child, @NonNull View dependency) {
        return dependency instanceof TextView;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull Toolbar toolbar, @NonNull View dependency) {
        if (scrollRange == 0) {
            scrollRange = toolbar.getBottom() * 2;
        }

        // For example, a toolbar bottom of 100 gives a range of 200. A dependency at y=50 gives
        // progress 0.25 and alpha 63, and y=300 is capped at 1, giving alpha 255.
        float progress = dependency.getY() / scrollRange;
        progress = (progress >= 1.0f) ? 1.0f : progress;

        int alpha = (int)(255 * progress);
        int color = Color.argb(alpha,0xff,0xff,0xff);

        toolbar.setBackgroundColor(color);

        return true;
    }
}
