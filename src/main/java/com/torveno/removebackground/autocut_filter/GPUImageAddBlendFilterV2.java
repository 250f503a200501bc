package com.torveno.removebackground.autocut_filter;

import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

/**
 * Final pass of the filter screen: keeps the filtered colours of the first input (the picture
 * being filtered) and takes the alpha of the second input (the unfiltered cut-out set with
 * setBitmap, of the same size), so the cut-out's transparent areas stay transparent after
 * filtering. With no second input set, the first input is returned unchanged.
 */
public class GPUImageAddBlendFilterV2 extends GPUImageTwoInputFilter {

    @Override
    protected void processPixels(int[] pixels, int width, int height) {
        int[] second = getSecondPixels(width, height);
        if (second == null) {
            return;
        }
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (second[i] & 0xFF000000) | (pixels[i] & 0x00FFFFFF);
        }
    }
}
