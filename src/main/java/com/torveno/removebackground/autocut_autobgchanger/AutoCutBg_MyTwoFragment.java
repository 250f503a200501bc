/*
 * Reuses AutoCutBg_MyOneFragment's grid, with serif fonts in place of its list.
 */
package com.torveno.removebackground.autocut_autobgchanger;

/**
 * Second page of fonts.
 */
public class AutoCutBg_MyTwoFragment extends AutoCutBg_MyOneFragment {

    @Override
    public String[] getFonts() {
        return new String[]{"Default", "fonts/DejaVuSerif.ttf", "fonts/DejaVuSerif-Bold.ttf"};
    }
}
