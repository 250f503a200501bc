// CPU stand-in for the GPUImage 1.x class GPUImageFilter. The real one renders with OpenGL, which
// is not available here; this one works on the bitmap's pixels on the CPU. Written for this app's
// callers.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/**
 * Base filter. On its own it is the identity filter. Subclasses override either
 * {@link #processColor(float[])} (one pixel's colour at a time) or
 * {@link #processPixels(int[], int, int)} (the whole image, when neighbours or position matter).
 * Pixels are unpremultiplied ARGB ints; the single-input filters never change alpha.
 */
public class GPUImageFilter {

    /** Returns a new ARGB_8888 bitmap holding this filter applied to source; source is not changed. */
    public Bitmap apply(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        processPixels(pixels, width, height);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /** Filters the pixels in place. The default runs processColor on every pixel and keeps alpha. */
    protected void processPixels(int[] pixels, int width, int height) {
        float[] rgb = new float[3];
        for (int i = 0; i < pixels.length; i++) {
            int argb = pixels[i];
            rgb[0] = channel(argb, 16);
            rgb[1] = channel(argb, 8);
            rgb[2] = channel(argb, 0);
            processColor(rgb);
            pixels[i] = toArgb(argb >>> 24, rgb[0], rgb[1], rgb[2]);
        }
    }

    /** Changes one pixel's r, g, b (each 0..1) in place; results are clamped afterwards. Identity here. */
    protected void processColor(float[] rgb) {
    }

    /** Returns the 8-bit channel at the given bit shift as 0..1. */
    protected static float channel(int argb, int shift) {
        return ((argb >> shift) & 0xFF) / 255f;
    }

    /** Packs an alpha (0..255) and r, g, b (0..1, clamped here) into an ARGB int. */
    protected static int toArgb(int alpha, float r, float g, float b) {
        return (alpha << 24) | (toByte(r) << 16) | (toByte(g) << 8) | toByte(b);
    }

    private static int toByte(float c) {
        if (c <= 0f) {
            return 0;
        }
        if (c >= 1f) {
            return 255;
        }
        return Math.round(c * 255f);
    }
}
