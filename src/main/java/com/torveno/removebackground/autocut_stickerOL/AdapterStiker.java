package com.torveno.removebackground.autocut_stickerOL;

import android.app.Activity;
import android.content.Context;

import com.torveno.removebackground.R;
import com.torveno.removebackground.autocut_model.BackgroundImage;

import java.util.ArrayList;

/**
 * The stickers of one row of VerticalStickerAdapter, at the grid's tile size. The row's
 * direction and paging are set by its layout manager and snap helper, so this adapter draws every
 * row alike.
 */
public class AdapterStiker extends StickerAdapter {

    public AdapterStiker(Context context, boolean horizontal, boolean pager, ArrayList<BackgroundImage> stickers, int flag) {
        super((Activity) context, stickers, context.getResources().getDimensionPixelSize(R.dimen.logo_image_size),
                context.getResources().getDimensionPixelSize(R.dimen.image_padding));
    }
}
