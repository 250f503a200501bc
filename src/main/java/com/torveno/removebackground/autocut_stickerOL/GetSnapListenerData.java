package com.torveno.removebackground.autocut_stickerOL;

import com.torveno.removebackground.autocut_model.BackgroundImage;

import java.util.ArrayList;

/**
 * Also told when See more asks for the whole of one category.
 */
public interface GetSnapListenerData extends GetSnapListener {
    void onSnapFilter(ArrayList<BackgroundImage> categoryList, int position);
}
