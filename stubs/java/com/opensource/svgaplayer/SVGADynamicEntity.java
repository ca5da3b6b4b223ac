/* Stand-in for SVGAPlayer's SVGADynamicEntity (com.opensource.svgaplayer): images put into an animation's named slots. */
package com.opensource.svgaplayer;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class SVGADynamicEntity {
    final Map<String, Object> images = new HashMap<>();

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        images.put(forKey, bitmap);
    }

    public void setDynamicImage(String url, String forKey) {
        images.put(forKey, url);
    }
}
