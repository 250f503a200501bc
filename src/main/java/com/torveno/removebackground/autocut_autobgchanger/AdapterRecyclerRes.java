/*
 * RecyclerView adapter for a grid of drawable thumbnails, each row with the image, an extra icon
 * and a lock icon. Whether the lock shows depends on two Config flags, the row position and
 * isUnlocked; setUnlocked changes isUnlocked and then redraws every row. Image taps go to the
 * OnItemClickListener, which must be set through setListner first because it is called without a
 * null check.
 */
package com.torveno.removebackground.autocut_autobgchanger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torveno.removebackground.R;
import com.torveno.removebackground.autocut_cropper.util.Config;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class AdapterRecyclerRes extends RecyclerView.Adapter<AdapterRecyclerRes.ViewHolder> {

    public Context ctx;
    public OnItemClickListener listener;
    public final int[] iconDataset;
    private boolean isUnlocked = false;

    public AdapterRecyclerRes(Context context, int[] iconDataset, boolean isUnlocked) {
        this.ctx = context;
        this.iconDataset = iconDataset;
        this.isUnlocked = isUnlocked;
        // Stable ids pair with getItemId returning the position, so each row's id is its index.
        setHasStableIds(true);
    }

    public void setListner(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_list_item, parent, false));
    }

    public void setUnlocked(boolean unlocked) {
        isUnlocked = unlocked;
        // Rebinds every row so the lock icons follow the new flag.
        notifyDataSetChanged();
    }

    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Lock icon is hidden when purchased, deferred, among the first free items, or unlocked
        if (Config.loadBoolean(ctx)) {
            holder.imageView2.setVisibility(View.GONE);
        } else if (Config.loadBooleanLater(ctx)) {
            holder.imageView2.setVisibility(View.GONE);
        } else if (position <= 10) {
            holder.imageView2.setVisibility(View.GONE);
        } else {
            if (isUnlocked) {
                holder.imageView2.setVisibility(View.GONE);
            } else {
                holder.imageView2.setVisibility(View.VISIBLE);
            }
        }

        // Only the first three rows hide imageView. Because getItemViewType returns the position,
        // a holder is reused only for its own position, so this hidden state does not reach other
        // rows.
        if (position == 0 || position == 1 || position == 2) {
            holder.imageView.setVisibility(View.GONE);
        }
        // Decodes at 150 by 150, center-cropped, with neither disk nor memory cache. A thumbnail
        // at 0.8 of that size is requested alongside.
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
                .into(holder.imageView1);
    }

    public int getItemCount() {
        return iconDataset.length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so RecyclerView never moves a holder from one row to
        // another.
        return position;
    }

    public interface OnItemClickListener {
        void onImageClick(int position, int iconId);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView1;
        public ImageView imageView;
        public ImageView imageView2;

        public ViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.imageView);
            this.imageView1 = view.findViewById(R.id.imageView1);
            this.imageView2 = view.findViewById(R.id.imageView2);
            imageView1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    listener.onImageClick(getLayoutPosition(), iconDataset[getLayoutPosition()]);
                }
            });
        }


    }
}
