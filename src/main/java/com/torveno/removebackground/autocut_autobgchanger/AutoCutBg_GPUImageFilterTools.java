package com.torveno.removebackground.autocut_autobgchanger;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

/**
 * Creates the contrast, brightness and saturation filters used by AutoCutBg_FilterImageview and
 * maps 0..100 slider percentages onto their values, with 50 meaning no change.
 */
public class AutoCutBg_GPUImageFilterTools {

    public enum FilterType {
        CONTRAST, BRIGHTNESS, SATURATION
    }

    /** Returns a neutral (no change) filter of the given type. */
    public static GPUImageFilter createFilterForType(Context context, FilterType type) {
        switch (type) {
            case CONTRAST:
                return new GPUImageContrastFilter(1.0f);
            case BRIGHTNESS:
                return new GPUImageBrightnessFilter(0.0f);
            case SATURATION:
                return new GPUImageSaturationFilter(1.0f);
            default:
                throw new IllegalArgumentException("No filter of type " + type);
        }
    }

    /**
     * Sets a filter's value from a percentage: 0..100 maps linearly onto brightness -1..1,
     * contrast 0..2 or saturation 0..2, so 50 is neutral for each. Other filters are left as they
     * are.
     */
    public static class FilterAdjuster {

        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        public void adjust(int percent) {
            if (filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) filter).setBrightness(range(percent, -1.0f, 1.0f));
            } else if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(range(percent, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) filter).setSaturation(range(percent, 0.0f, 2.0f));
            }
        }

        private static float range(int percent, float start, float end) {
            return start + (end - start) * percent / 100.0f;
        }
    }
}
