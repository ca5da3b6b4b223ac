/*
 * Keeps a view and its context for panels that draw an animation one frame at a time onto a
 * canvas, and leaves preparing, drawing, pausing, resuming and releasing to subclasses. It also
 * turns an animation directory into an ordered array of numbered PNG frame paths.
 */
package gift.canvas;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public abstract class BaseTexturePanel {

    public View view;

    public Context context;

    public BaseTexturePanel(@NonNull View textureView) {
        this.view = textureView;
        this.context = textureView.getContext();
    }

    /**
     * Both sizes are 0 until the view has been laid out.
     */
    public int getViewHeight(){
        return view.getHeight();
    }

    public int getViewWidth(){
        return view.getWidth();
    }

    public abstract void prepare();

    public abstract void onDraw(Canvas canvas);

    // Frames are expected as 00000.png, 00001.png, ... inside the directory
    public File[] listFrameFiles(File directory) {
        // Returns null for a null, missing or non-directory path, and for an empty or failed
        // listing, because listFiles returns null on an I/O error. The panels in this package
        // treat null as "frames not available yet".
        if (directory != null && directory.isDirectory() && directory.exists()) {
            File[] files = directory.listFiles();
            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
            DecimalFormat fmt = new DecimalFormat("00000", symbols);
            if (files != null && files.length > 0) {
                File[] files2 = new File[files.length];
                for (int i = 0; i < files.length; ++i) {
                    // Names come from the file count, not the listing: any 3 files give 00000.png
                    // to 00002.png. Locale.US keeps the digits ASCII.
                    File file = new File(directory, fmt.format(i) + ".png");
                    files2[i] = file;
                }
                return files2;
            }
        }
        return null;
    }


    public abstract void stop();

    public abstract void resume();

    public abstract void release();
}
