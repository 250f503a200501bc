package com.torveno.removebackground.autocut_WASticker.utils;

import android.content.Context;

/**
 * Preferences of the sticker screens. Nothing is stored through it yet.
 */
public class AppPreference {

    public AppPreference(Context context) {
    }
}
