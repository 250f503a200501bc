package com.torveno.removebackground.autocut_stickerOL;

/**
 * Told of a sticker picked in a sticker list: the row, a request code and the sticker's URL.
 */
public interface GetSnapListener {
    void onSnapFilter(int position, int requestCode, String url);
}
