// CPU stand-in for the GPUImage 1.x class GPUImageSaturationFilter. The real one renders with
// OpenGL, which is not available here; this one works on the CPU. Written for this app's callers.
package jp.co.cyberagent.android.gpuimage;

/**
 * Mixes between the pixel's luminance grey (saturation 0) and its colour (saturation 1); values
 * above 1 push the colour further away from the grey. Saturation is 0..2, 1 neutral.
 */
public class GPUImageSaturationFilter extends GPUImageFilter {

    // Rec. 709 luma weights.
    private static final float LUMA_R = 0.2126f;
    private static final float LUMA_G = 0.7152f;
    private static final float LUMA_B = 0.0722f;

    private float mSaturation;

    public GPUImageSaturationFilter(float saturation) {
        mSaturation = saturation;
    }

    public void setSaturation(float saturation) {
        mSaturation = saturation;
    }

    @Override
    protected void processColor(float[] rgb) {
        float grey = rgb[0] * LUMA_R + rgb[1] * LUMA_G + rgb[2] * LUMA_B;
        for (int i = 0; i < 3; i++) {
            rgb[i] = grey + (rgb[i] - grey) * mSaturation;
        }
    }
}
