/* Stand-in for SVGAPlayer's SVGAVideoEntity (com.opensource.svgaplayer): a parsed animation; the stand-in renderer keeps no frames. */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
