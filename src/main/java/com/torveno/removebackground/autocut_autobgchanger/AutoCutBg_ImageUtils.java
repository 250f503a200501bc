package com.torveno.removebackground.autocut_autobgchanger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap helpers of the cut-out screens. They work on pixel arrays, so the results do not depend
 * on how a Canvas renders.
 */
public class AutoCutBg_ImageUtils {

    /**
     * Only the size of the image at uri, in outWidth and outHeight.
     */
    public static BitmapFactory.Options getBitmapDims(Uri uri, Context context) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(inputStream, null, options);
        }
        return options;
    }

    /**
     * The image at uri as ARGB_8888, scaled so that its longer side is maxDim. It is first decoded
     * at the largest power-of-two reduction that stays at least maxDim, to save memory.
     */
    public static Bitmap getResampleImageBitmap(Uri uri, Context context, int maxDim) throws IOException {
        BitmapFactory.Options bounds = getBitmapDims(uri, context);
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inSampleSize = 1;
        while (longer / (options.inSampleSize * 2) >= maxDim) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded;
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            decoded = BitmapFactory.decodeStream(inputStream, null, options);
        }
        float scale = (float) maxDim / Math.max(decoded.getWidth(), decoded.getHeight());
        int width = Math.max(1, Math.round(decoded.getWidth() * scale));
        int height = Math.max(1, Math.round(decoded.getHeight() * scale));
        return Bitmap.createScaledBitmap(decoded, width, height, true);
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * A width x height bitmap filled with the drawable resId repeated from the top left.
     */
    public static Bitmap getTiledBitmap(Context context, int resId, int width, int height) {
        Bitmap tile = BitmapFactory.decodeResource(context.getResources(), resId);
        int tileWidth = tile.getWidth();
        int tileHeight = tile.getHeight();
        int[] tilePixels = new int[tileWidth * tileHeight];
        tile.getPixels(tilePixels, 0, tileWidth, 0, 0, tileWidth, tileHeight);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = tilePixels[(y % tileHeight) * tileWidth + x % tileWidth];
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * The photo's colours with the cut-out's alpha. Both bitmaps must have the same size.
     */
    public static Bitmap bitmapmasking(Bitmap photo, Bitmap cutout) {
        int width = photo.getWidth();
        int height = photo.getHeight();
        int[] photoPixels = new int[width * height];
        int[] cutoutPixels = new int[width * height];
        photo.getPixels(photoPixels, 0, width, 0, 0, width, height);
        cutout.getPixels(cutoutPixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < photoPixels.length; i++) {
            photoPixels[i] = (cutoutPixels[i] & 0xff000000) | (photoPixels[i] & 0x00ffffff);
        }
        Bitmap masked = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        masked.setPixels(photoPixels, 0, width, 0, 0, width, height);
        return masked;
    }
}
