/*
 * A single helper that cuts a circle out of a bitmap by filling a circle with a shader of the
 * source.
 */
package app.screen.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

public class BitmapUtils {

    /**
     * Crops the centre square of the bitmap to a circle (an avatar put into a frame). null gives
     * null.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Worked example: a 200x100 bitmap gives size 100, a canvas shift of (-50, 0), and a
        // circle centred at (100, 50) with radius 50, which lands at the centre of the 100x100
        // output.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // A new ARGB_8888 bitmap starts fully transparent, so the corners outside the circle stay
        // transparent.
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Canvas canvas = new Canvas(out);
        // Shifting the canvas lets the circle be drawn in source coordinates, where the shader
        // samples the bitmap unscaled, while the visible result lands centred in the square
        // output.
        canvas.translate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        paint.setShader(shader);
        canvas.drawCircle(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, size / 2f, paint);
        return out;
    }
}
