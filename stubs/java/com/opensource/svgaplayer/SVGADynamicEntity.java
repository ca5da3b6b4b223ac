/* Stand-in for SVGAPlayer's SVGADynamicEntity (com.opensource.svgaplayer): images for an animation's named slots, which the stand-in renderer never draws. */
package com.opensource.svgaplayer;

import android.graphics.Bitmap;

public class SVGADynamicEntity {
    public void setDynamicImage(Bitmap bitmap, String forKey) {
    }

    public void setDynamicImage(String url, String forKey) {
    }
}
