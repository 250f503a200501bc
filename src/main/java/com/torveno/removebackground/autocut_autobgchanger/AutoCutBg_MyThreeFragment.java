/*
 * Reuses the grid and tap handling of AutoCutBg_MyOneFragment, changing only the font list.
 */
package com.torveno.removebackground.autocut_autobgchanger;

/**
 * Third page of fonts.
 */
public class AutoCutBg_MyThreeFragment extends AutoCutBg_MyOneFragment {

    @Override
    public String[] getFonts() {
        return new String[]{"Default", "fonts/DejaVuSansMono.ttf", "fonts/DejaVuSansCondensed.ttf"};
    }
}
