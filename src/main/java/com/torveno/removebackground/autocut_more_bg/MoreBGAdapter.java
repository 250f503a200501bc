/*
 * Binds each background Datum to a grid card and forwards taps to MoreBGActivity, which the bind
 * step casts the context to. A card shows Apply when name_id.jpg already exists in the app's files
 * directory and Download otherwise. Thumbnails load from BASE_URL + "bg/th/" and full images from
 * BASE_URL + "bg/".
 */
package com.torveno.removebackground.autocut_more_bg;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.torveno.removebackground.AutoCutBg_MyApp;
import com.torveno.removebackground.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.ArrayList;

public class MoreBGAdapter extends RecyclerView.Adapter<MoreBGAdapter.ViewHolder> {


    /**
     * Must be a MoreBGActivity, because onBindViewHolder casts it to call clickOnImage, clickApply
     * and clickDownload.
     */
    Activity context;
    ArrayList<Datum> arrayList;
    int size = 0;

    public MoreBGAdapter(Activity context, ArrayList<Datum> arrayList) {
        this.context = context;
        this.arrayList = arrayList;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_more_bg, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        parent.setId(viewType);
        parent.setFocusable(false);
        parent.setFocusableInTouchMode(false);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Datum background = arrayList.get(position);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        File direct = context.getFilesDir();
        // Checked at bind time only. MoreBGActivity calls notifyDataSetChanged when its detail
        // pane closes, so rows pick up newly downloaded files.
        File mypath = new File(direct, "/" + background.getName() + "_" + background.getId() + ".jpg");
        if (mypath.exists()) {
            holder.txtApply.setVisibility(View.VISIBLE);
            holder.btnDownload.setVisibility(View.GONE);
        }else {
            holder.txtApply.setVisibility(View.GONE);
            holder.btnDownload.setVisibility(View.VISIBLE);
        }

        holder.txtName.setText(""+background.getName());
        // Fits two columns. For example, a 1080-pixel-wide screen gives 1080 / 2 - 40 = 500 pixels
        // of thumbnail height.
        holder.imageView.getLayoutParams().height = (width / 2) - 40;


        Glide.with(context).load(AutoCutBg_MyApp.BASE_URL + "bg/th/" + background.getThumbImg()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // The row spinner hides on failure as on success; returning false lets Glide still
                // handle the target.
                holder.downloadProgress.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                holder.downloadProgress.setVisibility(View.GONE);
                return false;
            }
        }).into(holder.imageView);

        final MoreBGActivity moreBGActivity = (MoreBGActivity) context;

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A thumbnail tap only opens the detail pane; the download waits for the pane's
                // own button.
                moreBGActivity.clickOnImage(AutoCutBg_MyApp.BASE_URL + "bg/th/" + background.getThumbImg(),AutoCutBg_MyApp.BASE_URL + "bg/" + background.getImage(),background.getName(),background.getId());
            }
        });
        holder.rlApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Relies on the visibility set during bind rather than checking the file again, so
                // it reflects the state at the last rebind.
                if (holder.txtApply.getVisibility() == View.VISIBLE) {
                    moreBGActivity.clickApply(mypath);
                }else {
                    moreBGActivity.clickDownload(AutoCutBg_MyApp.BASE_URL + "bg/th/" + background.getThumbImg(),AutoCutBg_MyApp.BASE_URL + "bg/" + background.getImage(),background.getName(),background.getId());
                }
            }
        });


    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public long getItemId(int position) {
        // Both the item id and the view type are the position. With a distinct view type per row,
        // RecyclerView does not reuse a holder for a row at another position.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout imgDownload;
        ImageView imageView,btnDownload;
        LinearLayout layout;
        ProgressBar downloadProgress;
        CardView rlApply;
        TextView txtName,txtApply;

        public ViewHolder(final View rowView) {
            super(rowView);
            imgDownload = rowView.findViewById(R.id.imgDownload);
            imageView = rowView.findViewById(R.id.thumbnail_image);
            layout = rowView.findViewById(R.id.main);
            txtName = rowView.findViewById (R.id.txtName);
            txtApply = rowView.findViewById (R.id.txtApply);
            btnDownload = rowView.findViewById (R.id.btnDownload);
            downloadProgress = rowView.findViewById(R.id.downloadProgress);
            rlApply = rowView.findViewById (R.id.rlApply);
        }
    }


}
