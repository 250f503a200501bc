// CPU stand-in for the GPUImage 1.x class GPUImage. The real one renders with OpenGL, which is not
// available here; this one runs the current filter on the bitmap's pixels on the CPU. Written for
// this app's callers.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

/** Holds the current filter and applies it to bitmaps. */
public class GPUImage {

    private GPUImageFilter mFilter = new GPUImageFilter();

    public GPUImage(Context context) {
    }

    /** Sets the filter used by getBitmapWithFilterApplied; null means the identity filter. */
    public void setFilter(GPUImageFilter filter) {
        mFilter = filter != null ? filter : new GPUImageFilter();
    }

    /** Nothing is drawn on screen by this stand-in, so there is nothing to render. */
    public void requestRender() {
    }

    /** Returns a new bitmap with the current filter applied; the input bitmap is not modified. */
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return mFilter.apply(bitmap);
    }
}
