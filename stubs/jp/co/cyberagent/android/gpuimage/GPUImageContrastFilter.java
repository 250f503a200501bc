// CPU stand-in for the GPUImage 1.x class GPUImageContrastFilter. The real one renders with
// OpenGL, which is not available here; this one works on the CPU. Written for this app's callers.
package jp.co.cyberagent.android.gpuimage;

/** Scales r, g and b about mid grey: (c - 0.5) * contrast + 0.5. Contrast is 0..4, 1 neutral. */
public class GPUImageContrastFilter extends GPUImageFilter {

    private float mContrast;

    public GPUImageContrastFilter(float contrast) {
        mContrast = contrast;
    }

    public void setContrast(float contrast) {
        mContrast = contrast;
    }

    @Override
    protected void processColor(float[] rgb) {
        for (int i = 0; i < 3; i++) {
            rgb[i] = (rgb[i] - 0.5f) * mContrast + 0.5f;
        }
    }
}
