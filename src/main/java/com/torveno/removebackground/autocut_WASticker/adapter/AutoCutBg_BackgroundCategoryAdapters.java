/*
 * RecyclerView adapter for background thumbnails loaded with Glide. Positions 0 and 1 come from
 * the stickerImgNormal drawable ids, and later positions come from the Uri list offset by two. A
 * tap forwards the row position to the callback set through setItemClickCallback. Because
 * getItemViewType returns the position, every row is a separate view type and a holder is reused
 * only for its own position.
 */
package com.torveno.removebackground.autocut_WASticker.adapter;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torveno.removebackground.R;
import com.torveno.removebackground.autocut_WASticker.rsttouch.OnClickCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class AutoCutBg_BackgroundCategoryAdapters extends RecyclerView.Adapter<AutoCutBg_BackgroundCategoryAdapters.ViewHolder> {
    /**
     * onClick calls this without a null check, so the callback must be set before any row can be
     * tapped.
     */
    public OnClickCallback<ArrayList<String>, Integer, String, Activity> mSingleCallback;
    int[] stickerImgNormal;
    Activity context;
    int selected_position = 0;
    ArrayList<Uri> arrayListImages;


    /**
     * arrayListImages.size() in the log throws if the list is null.
     */
    public AutoCutBg_BackgroundCategoryAdapters(Activity context, int[] stickerImgNormal, ArrayList<Uri> arrayListImages) {
        this.context = context;
        this.stickerImgNormal = stickerImgNormal;
        this.arrayListImages = arrayListImages;
        Log.e("arrayListImages", "====" + arrayListImages.size());
    }

    public AutoCutBg_BackgroundCategoryAdapters(Activity context, int[] stickerImgNormal, int[] stickerImgPro) {
        this.context = context;
        this.stickerImgNormal = stickerImgNormal;


    }


    /**
     * One view type per position stops RecyclerView from reusing a holder across rows. The same
     * value reaches onCreateViewHolder as viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // For example, two drawable ids plus four picked Uris give six rows.
        return stickerImgNormal.length + arrayListImages.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int i) {

        // The first two positions show bundled drawables, the rest show picked images
        if (i < 2) {


            // A one-tenth-size thumbnail shows first. no_image serves as both placeholder and
            // error image, and dontAnimate turns off the fade.
            Glide.with(context)
                    .load(stickerImgNormal[i])
                    .thumbnail(0.1f)
                    .apply(new RequestOptions()
                            .dontAnimate()
                            .placeholder(R.drawable.no_image)
                            .error(R.drawable.no_image)
                    )
                    .into(holder.imageView);
        } else {

            // Skips the two fixed rows; position 2 maps to arrayListImages.get(0), the first
            // picked image.
            Glide.with(context)
                    .load(arrayListImages.get(i - 2))
                    .thumbnail(0.1f)
                    .apply(new RequestOptions()
                            .dontAnimate()
                            .placeholder(R.drawable.no_image)
                            .error(R.drawable.no_image)
                    )
                    .into(holder.imageView);
        }


        // The listener is replaced on each bind and captures i. The callback receives null, the
        // position, an empty string and the activity.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSingleCallback.onClickCallBack(null, i, "", context);
                selected_position = i;
            }
        });

    }

    /**
     * Accepts a raw OnClickCallback, so this assignment is unchecked against the field's generic
     * types.
     */
    public void setItemClickCallback(final OnClickCallback yourClickCallback) {

        this.mSingleCallback = yourClickCallback;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder myViewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bg_list_sticker, parent, false));
        parent.setId(viewType);
        parent.setFocusable(false);
        parent.setFocusableInTouchMode(false);
        return myViewHolder;


    }

    /**
     * Recurses depth-first through nested ViewGroups; other views pass through the branches
     * without change.
     */
    public void setMyFontNormal(ViewGroup v) {
        for (int i = 0; i < v.getChildCount(); i++) {
            View child = v.getChildAt(i);
            if (child instanceof ViewGroup) {
                setMyFontNormal((ViewGroup) child);
            } else if (child instanceof TextView) {
            } else if (child instanceof Button) {
            } else if (child instanceof EditText) {
            }
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView name;
        LinearLayout layout;

        public ViewHolder(View convertView) {
            super(convertView);


            imageView = convertView.findViewById(R.id.item_image);

            name = convertView.findViewById(R.id.name);
            layout = convertView.findViewById(R.id.lay);
            // R.id.main must be a ViewGroup in item_bg_list_sticker, otherwise this cast throws
            // ClassCastException.
            setMyFontNormal((ViewGroup) convertView.findViewById(R.id.main));
        }

    }


}
