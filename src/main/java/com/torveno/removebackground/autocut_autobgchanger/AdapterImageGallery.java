/*
 * Serves an AdapterView from a list of Uris. Each tile is a square ImageView that is reused when
 * the view hands one back, and Glide loads the picture into it.
 */
package com.torveno.removebackground.autocut_autobgchanger;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torveno.removebackground.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Square tiles of the saved pictures. getItem gives the picture's Uri.
 */
public class AdapterImageGallery extends BaseAdapter {

    private final Context mContext;
    /**
     * Held by reference, not copied, so changes to the caller's list show after the adapter is
     * told the data changed.
     */
    private final List<Uri> uriList;

    public AdapterImageGallery(Context context, List<Uri> uriList) {
        this.mContext = context;
        this.uriList = uriList;
    }

    public int getCount() {
        return uriList.size();
    }

    public Object getItem(int position) {
        return uriList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is a tile this adapter made earlier, so the cast holds; null means a new
        // tile must be made.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new AutoCutBg_NewSquareImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Glide gets the reused view each time, which replaces any load still running for its old
        // position, so a reused tile does not end up with the old picture. no_image shows while
        // loading and on failure.
        Glide.with(mContext)
                .load(uriList.get(position))
                .apply(new RequestOptions()
                        .placeholder(R.drawable.no_image)
                        .error(R.drawable.no_image))
                .into(imageView);
        return imageView;
    }
}
