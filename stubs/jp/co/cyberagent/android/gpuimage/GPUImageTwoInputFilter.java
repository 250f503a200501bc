// CPU stand-in for the GPUImage 1.x class GPUImageTwoInputFilter. The real one renders with
// OpenGL, which is not available here; this one works on the CPU. Written for this app's callers.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/**
 * Filter with a second input bitmap, given by setBitmap. The first input is the bitmap being
 * filtered. On its own it is the identity filter; subclasses combine the two inputs.
 */
public class GPUImageTwoInputFilter extends GPUImageFilter {

    private Bitmap mSecondBitmap;

    public void setBitmap(Bitmap bitmap) {
        mSecondBitmap = bitmap;
    }

    /**
     * Returns the second input's unpremultiplied ARGB pixels at width x height (nearest-neighbour
     * scaled if its size differs), or null when no second bitmap has been set.
     */
    protected int[] getSecondPixels(int width, int height) {
        if (mSecondBitmap == null) {
            return null;
        }
        int sw = mSecondBitmap.getWidth();
        int sh = mSecondBitmap.getHeight();
        int[] src = new int[sw * sh];
        mSecondBitmap.getPixels(src, 0, sw, 0, 0, sw, sh);
        if (sw == width && sh == height) {
            return src;
        }
        int[] out = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Sample at the pixel centre: (y + 0.5) / height of the way down the second input.
            int sy = (int) ((2L * y + 1) * sh / (2L * height));
            for (int x = 0; x < width; x++) {
                int sx = (int) ((2L * x + 1) * sw / (2L * width));
                out[y * width + x] = src[sy * sw + sx];
            }
        }
        return out;
    }
}
