/*
 * Immutable row description made of a snap gravity, a title and the row's stickers. The
 * constructor keeps the list reference it is given, so later changes to that list show through
 * getBackgroundImages.
 */
package com.torveno.removebackground.autocut_model;

import java.util.ArrayList;

/**
 * One row of VerticalStickerAdapter: its snap gravity, its title and its stickers.
 */
public class Snap {

    private final int mGravity;
    private final String mText;
    private final ArrayList<BackgroundImage> mBackgroundImages;

    public Snap(int gravity, String text, ArrayList<BackgroundImage> backgroundImages) {
        mGravity = gravity;
        mText = text;
        mBackgroundImages = backgroundImages;
    }

    public int getGravity() {
        return mGravity;
    }

    public String getText() {
        return mText;
    }

    public ArrayList<BackgroundImage> getBackgroundImages() {
        return mBackgroundImages;
    }
}
