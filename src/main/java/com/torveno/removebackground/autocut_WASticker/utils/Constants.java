/*
 * Static helpers shared between screens: one bitmap slot, typefaces loaded from asset fonts, and a
 * span that draws a string resource in a given typeface.
 */
package com.torveno.removebackground.autocut_WASticker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * bitmapMain is the picture handed from the background editor to ApplyFilterActivity. The
 * typefaces are loaded from the app's assets.
 */
public class Constants {

    /**
     * Static, so the bitmap stays referenced until it is overwritten or the process ends.
     */
    public static Bitmap bitmapMain;

    public static Typeface getHeaderTypeface(Context context) {
        // Each call reads the font from assets again and returns a new Typeface.
        return Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSans-Bold.ttf");
    }

    public static Typeface getTextTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSans.ttf");
    }

    /**
     * The string of stringId drawn in the given typeface.
     */
    public static SpannableString getSpannableString(Context context, final Typeface typeface, int stringId) {
        SpannableString spannableString = new SpannableString(context.getString(stringId));
        // Setting the typeface in both callbacks makes measuring and drawing agree, so line widths
        // match the glyphs drawn.
        spannableString.setSpan(new MetricAffectingSpan() {
            @Override
            public void updateMeasureState(TextPaint textPaint) {
                textPaint.setTypeface(typeface);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setTypeface(typeface);
            }
        }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
