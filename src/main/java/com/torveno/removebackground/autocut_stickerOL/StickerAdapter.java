/*
 * Binds BackgroundImage stickers to tiles whose width and padding are fixed by the constructor, so
 * the caller sets the grid's tile size. Glide loads each image URL and shows no_image while it
 * loads and if it fails. Taps go to the single callback field, which has to be set through
 * setItemClickCallback before the first tap.
 */
package com.torveno.removebackground.autocut_stickerOL;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torveno.removebackground.R;
import com.torveno.removebackground.autocut_WASticker.rsttouch.OnClickCallback;
import com.torveno.removebackground.autocut_model.BackgroundImage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * Sticker images of one category, size x size with the given padding. A tap reports
 * (null, position, the sticker's URL, activity).
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {

    Activity activity;
    ArrayList<BackgroundImage> stickers;
    int size;
    int padding;
    /**
     * Null until setItemClickCallback is called; the click handler calls it without a check.
     */
    public OnClickCallback<ArrayList<String>, Integer, String, Activity> mSingleCallback;

    public StickerAdapter(Activity activity, ArrayList<BackgroundImage> stickers, int size, int padding) {
        this.activity = activity;
        this.stickers = stickers;
        this.size = size;
        this.padding = padding;
    }

    /**
     * Takes the raw OnClickCallback type, so the type parameters are not checked at this call.
     */
    public void setItemClickCallback(OnClickCallback singleCallback) {
        this.mSingleCallback = singleCallback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.effect_list_item, parent, false);
        // Only the width is forced to size; the height stays as the inflated layout sets it.
        view.getLayoutParams().width = size;
        view.setPadding(padding, padding, padding, padding);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(activity)
                .load(stickers.get(position).getImage_url())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.no_image)
                        .error(R.drawable.no_image))
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView1);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Sends a null list, the tapped position and that sticker's image URL.
                    mSingleCallback.onClickCallBack(null, position, stickers.get(position).getImage_url(), activity);
                }
            });
        }
    }
}
