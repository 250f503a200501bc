/*
 * Adapter that turns each AutoCutBg_TutorialModel into a row showing its hint text and, through
 * Glide, its drawable. Rows are inflated from tut_list and held by Adapter_PhotosFolderViewHolder.
 * Tapping the picture of the row at position 2 starts an external activity for a store page. If no
 * activity can open that page, it tries a second store page instead.
 */
package com.torveno.removebackground.autocut_WATutorial;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torveno.removebackground.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class AutoCutBg_Tutorial_selected extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Overwritten by the constructor with the caller's list, which is kept by reference and not
     * copied.
     */
    List<AutoCutBg_TutorialModel> al_menu = new ArrayList();
    Context context;
    int size = 0;

    public AutoCutBg_Tutorial_selected(Context context, List<AutoCutBg_TutorialModel> menuArrayList) {
        this.context = context;
        this.al_menu = menuArrayList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Replaces the context given to the constructor with the parent's context. Image loads and
        // the store intent in later binds then use this one.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tut_list, parent, false);
        return new Adapter_PhotosFolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // position always lies inside al_menu because getItemCount reads the size of the same
        // list.
        final AutoCutBg_TutorialModel menu = al_menu.get(position);
        final Adapter_PhotosFolderViewHolder menu_view = (Adapter_PhotosFolderViewHolder) holder;
        menu_view.txt_hint.setText(menu.getHind());

        // Both the disk and memory caches are skipped, so the drawable is decoded again on every
        // bind.
        Glide.with(context)
                .load(menu.getDrawable())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true))
                .into(menu_view.hint_img);

        // A new listener is set on each bind and replaces the one from the holder's earlier row. A
        // recycled view therefore checks the position it is currently showing.
        menu_view.hint_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The third step links to the sticker app on the Play Store
                if (position == 2) {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.sticker.personal")));
                    } catch (ActivityNotFoundException e) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:com.sticker.personal")));
                    }
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return al_menu.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns 0 for the first row and 1 for the rest. onCreateViewHolder ignores viewType, so
     * every row uses the same tut_list layout and holder.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }


    public static class Adapter_PhotosFolderViewHolder extends RecyclerView.ViewHolder {
        public ImageView hint_img;
        public TextView txt_hint;
        View container;

        public Adapter_PhotosFolderViewHolder(View view) {
            super(view);
            container = view;
            hint_img = view.findViewById(R.id.hint_img);
            txt_hint = view.findViewById(R.id.txt_hint);
        }
    }

    public static class PhotosFolderViewHolder extends RecyclerView.ViewHolder {

        public Button appinstall_call_to_action;
        public ImageView image_banner;
        View container;

        public PhotosFolderViewHolder(View view) {
            super(view);
            container = view;
            appinstall_call_to_action = view.findViewById(R.id.appinstall_call_to_action);
            image_banner = view.findViewById(R.id.image_banner);

        }
    }
}
