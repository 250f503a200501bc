package com.torveno.removebackground.autocut_model;

import java.util.ArrayList;

/**
 * The answer of sticker.php: its sticker categories.
 */
public class ThumbBG {

    private ArrayList<MainBG> thumbnail_bg;

    public ArrayList<MainBG> getThumbnail_bg() {
        return thumbnail_bg;
    }
}
