/*
 * A view animation that turns its view about the vertical axis through a pivot point while pushing
 * it away from the viewer, farthest at the midpoint. initialize creates the Camera that
 * applyTransformation uses, so the framework must initialize the animation before it draws frames.
 * Each frame first reports its progress to an optional listener, then builds the frame's matrix
 * from the camera and shifts it so the turn happens about (centerX, centerY).
 */
package app.gift.animation2;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Flip3DAnimation extends Animation {

    public static final boolean flagOffA = false;
    public static final boolean flagOnB = true;
    public static final boolean flagOffC = false;

    public interface ProgressListener {
        void onProgress(float progress);
    }

    public ProgressListener listener;

    public Camera camera;

    public final float centerX;

    public final float centerY;

    public final boolean reverse;

    public static final float depthFactor = 310.0f;

    public static final long defaultDuration = 800L;

    public Flip3DAnimation(float centerX, float centerY, boolean reverse) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.reverse = reverse;

        // Callers in this package replace this 800 ms default afterwards with their own duration.
        setDuration(defaultDuration);
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        if (listener != null) {
            // Receives the time after the interpolator has been applied, not the raw elapsed
            // fraction.
            listener.onProgress(interpolatedTime);
        }

        float startAngle, endAngle;

        // reverse turns from 0 to 180 degrees; otherwise, with both flags false, from 360 to 180.
        // With reverse at 0.25 the angle is 45, and at 0.75 it is 135 - 180 = -45. Going forward,
        // 0.25 gives 315, and 0.75 gives 225 - 180 = 45.
        if (reverse) {
            startAngle = 0.0f;
            endAngle = 180.0f;
        } else {
            if (flagOffA) {
                startAngle = 0.0f;
                endAngle = 180.0f;
            }else {
                if (flagOffC) {
                    startAngle = 0.0f;
                    endAngle = 0.0f;
                } else {
                    startAngle = 360.0f;
                    endAngle = 180.0f;
                }
            }
        }

        //按进度求出当前角度，过半后减去180度
        float deltaAngle = startAngle + ((endAngle - startAngle) * interpolatedTime);
        deltaAngle = interpolatedTime > 0.5f ? deltaAngle - 180.0f : deltaAngle;

        //进度中点时Z轴位移最大
        float z = (0.5f - Math.abs(interpolatedTime - 0.5f)) * depthFactor;
        // The z computed above is 77.5 at progress 0.25 ((0.5 - 0.25) x 310) and peaks at 155 at
        // 0.5.
        Matrix matrix = t.getMatrix();
        // save and restore keep camera changes from adding up across frames, and getMatrix writes
        // the camera transform into the transformation's matrix.
        camera.save();
        camera.translate(0.0f, 0.0f, z);
        camera.rotateY(deltaAngle);
        camera.getMatrix(matrix);
        camera.restore();

        //以中心点为轴心变换
        matrix.preTranslate(-centerX, -centerY);
        // preTranslate moves the pivot to the origin before the camera transform and postTranslate
        // moves it back afterwards; reversing them would turn the view about its top-left corner.
        matrix.postTranslate(centerX, centerY);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // applyTransformation depends on this Camera, and each initialize creates a fresh one.
        camera = new Camera();
    }

}
