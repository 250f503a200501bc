/*
 * RecyclerView adapter that shows one drawable per entry of iconDataset through Glide. It reports
 * taps to the OnItemClickListener set via setListner, which must be set before any tap because it
 * is called without a null check.
 */
package com.torveno.removebackground.autocut_autobgchanger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torveno.removebackground.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.Random;

public class AdapterStickerRes extends RecyclerView.Adapter<AdapterStickerRes.ViewHolder> {


    public OnItemClickListener listener;
    public Context ctx;
    /**
     * Held by reference and read both on bind and on tap.
     */
    public final int[] iconDataset;

    public AdapterStickerRes(Context context, int[] iconDataset) {
        this.ctx = context;
        this.iconDataset = iconDataset;
    }

    public void setListner(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public void shuffleEffects(int i) {
        new Random().nextInt(19);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.effect_list_item, parent, false));
    }

    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Loads at 150 by 150, center-cropped, with both caches skipped, so every bind decodes the
        // resource again. no_image shows while loading and on error.
        Glide.with(ctx)
                .load(iconDataset[position])
                .thumbnail(0.8f)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .dontAnimate()
                        .override(150, 150)
                        .centerCrop()
                        .placeholder(R.drawable.no_image)
                        .error(R.drawable.no_image))
                .into(holder.imageView);


    }

    public int getItemCount() {
        return iconDataset.length;
    }


    public interface OnItemClickListener {
        void onImageClick(int position, int iconId);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.imageView1);
            imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The position passed on is the row index plus one, while the icon id comes
                    // from the row index. Tapping row 0 reports 1 and iconDataset[0].
                    listener.onImageClick(getLayoutPosition() + 1, iconDataset[getLayoutPosition()]);
                }
            });
        }
    }
}
