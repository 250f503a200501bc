/*
 * RecyclerView adapter that shows one image per Uri in uriList, loaded by Glide, and reports taps
 * to an OnItemClickListener set through setListner. The listener is called without a null check,
 * so setListner must run before any image is tapped.
 */
package com.torveno.removebackground.autocut_autobgchanger;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torveno.removebackground.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class AdapterCutoutRes extends RecyclerView.Adapter<AdapterCutoutRes.ViewHolder> {


    public OnItemClickListener listener;
    public List<Uri> uriList;
    public Context ctx;

    public AdapterCutoutRes(Context context, List<Uri> iconDataset) {
        ctx = context;
        uriList = iconDataset;
    }

    public void setListner(OnItemClickListener onItemClickListener) {
        listener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.effect_list_item, parent, false));
    }

    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The Uri is loaded by its string form. A thumbnail at a tenth of the target size is shown
        // first, and no_image appears while loading and on failure.
        Glide
                .with(ctx)
                .load(uriList.get(position).toString())
                .thumbnail(0.1f)
                .apply(new RequestOptions()
                        .dontAnimate()
                        .centerCrop()
                        .placeholder(R.drawable.no_image)
                        .error(R.drawable.no_image))
                .into(holder.imageView);


    }

    public int getItemCount() {
        return uriList.size();
    }


    public interface OnItemClickListener {
        void onImageClick(int position, Uri imgUri);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView1);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reported position is one more than the row index, while the Uri comes
                    // from the row index itself. Tapping the first row passes 1 and
                    // uriList.get(0).
                    listener.onImageClick(getLayoutPosition() + 1, uriList.get(getLayoutPosition()));
                }
            });
        }
    }
}
