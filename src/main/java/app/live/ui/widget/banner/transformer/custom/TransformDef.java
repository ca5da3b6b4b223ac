package app.live.ui.widget.banner.transformer.custom;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Value sets of CardPageTransformer's settings: stacking modes, direction, and effects (97 fade,
 * 98 rotate, 99 none).
 */
public class TransformDef {

    @IntDef({1, 2, 3, 4, 11, 12, 21, 22})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Direction {
    }

    @IntDef({97, 98, 99})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Effect {
    }
}
