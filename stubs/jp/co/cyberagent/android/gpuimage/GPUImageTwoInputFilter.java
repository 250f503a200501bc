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
     * Returns the second input's unpremultiplied ARGB pixels, or null when no second bitmap has
     * been set. The app's second input always has the first input's size.
     */
    protected int[] getSecondPixels(int width, int height) {
        if (mSecondBitmap == null) {
            return null;
        }
        int[] pixels = new int[width * height];
        mSecondBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return pixels;
    }
}
