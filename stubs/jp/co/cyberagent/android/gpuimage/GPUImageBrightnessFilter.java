// CPU stand-in for the GPUImage 1.x class GPUImageBrightnessFilter. The real one renders with
// OpenGL, which is not available here; this one works on the CPU. Written for this app's callers.
package jp.co.cyberagent.android.gpuimage;

/** Adds brightness (-1..1, 0 neutral) to r, g and b. */
public class GPUImageBrightnessFilter extends GPUImageFilter {

    private float mBrightness;

    public GPUImageBrightnessFilter(float brightness) {
        mBrightness = brightness;
    }

    public void setBrightness(float brightness) {
        mBrightness = brightness;
    }

    @Override
    protected void processColor(float[] rgb) {
        for (int i = 0; i < 3; i++) {
            rgb[i] += mBrightness;
        }
    }
}
