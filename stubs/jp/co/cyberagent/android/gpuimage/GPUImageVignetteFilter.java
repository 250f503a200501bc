// CPU stand-in for the GPUImage 1.x class GPUImageVignetteFilter. The real one renders with
// OpenGL, which is not available here; this one works on the CPU. Written for this app's callers.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

/**
 * Fades each pixel toward the vignette colour by its distance d from the centre, measured in
 * normalized coordinates (0..1 across both width and height, pixel centres at (x + 0.5) / width):
 * t = smoothstep(start, end, d), out = rgb + (colour - rgb) * t. Alpha is kept.
 */
public class GPUImageVignetteFilter extends GPUImageFilter {

    private final PointF mCenter;
    private final float[] mColor;
    private final float mStart;
    private final float mEnd;

    public GPUImageVignetteFilter(PointF center, float[] color, float start, float end) {
        mCenter = new PointF(center.x, center.y);
        mColor = new float[]{color[0], color[1], color[2]};
        mStart = start;
        mEnd = end;
    }

    @Override
    protected void processPixels(int[] pixels, int width, int height) {
        for (int y = 0; y < height; y++) {
            float dy = (y + 0.5f) / height - mCenter.y;
            for (int x = 0; x < width; x++) {
                float dx = (x + 0.5f) / width - mCenter.x;
                float t = smoothstep((float) Math.sqrt(dx * dx + dy * dy));
                int i = y * width + x;
                int argb = pixels[i];
                float r = channel(argb, 16);
                float g = channel(argb, 8);
                float b = channel(argb, 0);
                pixels[i] = toArgb(argb >>> 24,
                        r + (mColor[0] - r) * t,
                        g + (mColor[1] - g) * t,
                        b + (mColor[2] - b) * t);
            }
        }
    }

    /** 0 below start, 1 above end, the cubic 3t^2 - 2t^3 in between. */
    private float smoothstep(float d) {
        if (mEnd == mStart) {
            return d < mStart ? 0f : 1f;
        }
        float t = (d - mStart) / (mEnd - mStart);
        if (t <= 0f) {
            return 0f;
        }
        if (t >= 1f) {
            return 1f;
        }
        return t * t * (3f - 2f * t);
    }
}
