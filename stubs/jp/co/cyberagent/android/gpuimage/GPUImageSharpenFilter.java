// CPU stand-in for the GPUImage 1.x class GPUImageSharpenFilter. The real one renders with
// OpenGL, which is not available here; this one works on the CPU. Written for this app's callers.
package jp.co.cyberagent.android.gpuimage;

/**
 * Laplacian sharpen using the 4 direct neighbours:
 * out = c + sharpness * (4 * c - (left + right + up + down)), i.e. c * (1 + 4 * sharpness) minus
 * sharpness times each neighbour. Sharpness is -4..4, 0 neutral; positive values sharpen,
 * negative values blend toward the neighbour average (a full 4-neighbour average at -0.25).
 * Neighbours past the border repeat the edge pixel. Alpha is kept.
 */
public class GPUImageSharpenFilter extends GPUImageFilter {

    private float mSharpness;

    public GPUImageSharpenFilter(float sharpness) {
        mSharpness = sharpness;
    }

    @Override
    protected void processPixels(int[] pixels, int width, int height) {
        if (mSharpness == 0f) {
            return;
        }
        int[] src = pixels.clone();
        float centre = 1f + 4f * mSharpness;
        float edge = mSharpness;
        float[] out = new float[3];
        for (int y = 0; y < height; y++) {
            int up = Math.max(y - 1, 0) * width;
            int row = y * width;
            int down = Math.min(y + 1, height - 1) * width;
            for (int x = 0; x < width; x++) {
                int left = Math.max(x - 1, 0);
                int right = Math.min(x + 1, width - 1);
                int c = src[row + x];
                int l = src[row + left];
                int r = src[row + right];
                int u = src[up + x];
                int d = src[down + x];
                for (int k = 0; k < 3; k++) {
                    int shift = 16 - 8 * k;
                    float sum = channel(l, shift) + channel(r, shift) + channel(u, shift) + channel(d, shift);
                    out[k] = channel(c, shift) * centre - sum * edge;
                }
                pixels[row + x] = toArgb(c >>> 24, out[0], out[1], out[2]);
            }
        }
    }
}
