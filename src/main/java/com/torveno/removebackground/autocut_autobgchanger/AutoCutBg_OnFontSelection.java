package com.torveno.removebackground.autocut_autobgchanger;

/**
 * Told of the font picked on a page of AdapterImageViewPager: an asset path, or the first entry
 * of a page for the default font.
 */
public interface AutoCutBg_OnFontSelection {
    void onFontChange(String font);
}
