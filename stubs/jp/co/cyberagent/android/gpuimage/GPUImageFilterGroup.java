// CPU stand-in for the GPUImage 1.x class GPUImageFilterGroup. The real one renders with OpenGL,
// which is not available here; this one runs its filters on the CPU. Written for this app's
// callers.
package jp.co.cyberagent.android.gpuimage;

import java.util.ArrayList;
import java.util.List;

/** Applies its filters one after another, in the order they were added. Empty means identity. */
public class GPUImageFilterGroup extends GPUImageFilter {

    private final List<GPUImageFilter> mFilters = new ArrayList<GPUImageFilter>();

    public void addFilter(GPUImageFilter filter) {
        if (filter != null) {
            mFilters.add(filter);
        }
    }

    @Override
    protected void processPixels(int[] pixels, int width, int height) {
        for (GPUImageFilter filter : mFilters) {
            filter.processPixels(pixels, width, height);
        }
    }
}
