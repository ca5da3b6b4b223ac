/*
 * Beauty filter settings for a streamer: an on/off switch, a mode number, and float strengths for
 * individual face and skin effects.
 */
package app.live.sdk.stream;

public interface BeautyControl {
    void setBeautyShrinkFace(float smallFaceValue);
    void setBeautyEnabled(boolean enable);
    void setBeautyMode(int mode);
    void setBeautyWhite(float whiteValue);
    void setBeautySmooth(float smoothValue);
    void setBeautyLargeEye(float largeEyeValue);
    void setBeautyRed(float redValue);

    void setBeautyShrinkJaw(float smallJawValue);
}
