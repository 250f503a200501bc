package com.torveno.removebackground.autocut_WASticker.rsttouch;

/**
 * Tap callback of the grids and lists: (list, position, text, activity).
 */
public interface OnClickCallback<A, B, C, D> {
    void onClickCallBack(A a, B b, C c, D d);
}
