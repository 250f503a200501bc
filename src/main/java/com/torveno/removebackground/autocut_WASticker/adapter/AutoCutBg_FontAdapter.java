/*
 * BaseAdapter for a grid of font samples. Each cell's text uses the typeface loaded from the asset
 * path at its position in fontPaths, and position 0 uses the system default. setSelected stores
 * one highlighted position and redraws the grid. Tapping a cell sends its index and font path to
 * the callback from setItemClickCallback.
 */
package com.torveno.removebackground.autocut_WASticker.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torveno.removebackground.R;
import com.torveno.removebackground.autocut_WASticker.rsttouch.OnClickCallback;

import java.util.ArrayList;

public class AutoCutBg_FontAdapter extends BaseAdapter {
    private static final String TAG = "FontAdapter";
    public final String[] fontPaths;
    /**
     * Fixed at construction from fontPaths.length and reported by getCount, so later changes to
     * the array's contents do not change the cell count.
     */
    int arraySize;
    public Activity mContext;
    /**
     * -1 means no cell is highlighted.
     */
    int selPos = -1;
    public OnClickCallback<ArrayList<String>, Integer, String, Activity> mSingleCallback;


    public AutoCutBg_FontAdapter(Activity context, String[] fontPaths) {


        this.mContext = context;
        this.fontPaths = fontPaths;
        this.arraySize = fontPaths.length;

    }

    public int getCount() {
        return arraySize;
    }

    /**
     * Returns 0 for every position, so nothing can look up a font through getItem.
     */
    public Object getItem(int position) {
        return 0;
    }

    public long getItemId(int position) {
        return 0;
    }

    public void setItemClickCallback(final OnClickCallback yourClickCallback) {
        this.mSingleCallback = yourClickCallback;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // Inflating with a null parent means the layout root's own layout_* attributes are not
            // applied.
            view = ((LayoutInflater) mContext.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.grid_assets_main, null);
            viewHolder = new ViewHolder();
            viewHolder.layItem = view.findViewById(R.id.layItem);
            viewHolder.txtView = view.findViewById(R.id.grid_text);
            // The holder is stored on the view so that recycled cells skip findViewById.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        if (i < fontPaths.length) {
            // Position 0 is the default font, the others are loaded from assets
            if (i == 0) {
                viewHolder.txtView.setTypeface(Typeface.DEFAULT);
            } else {
                try {
                    // createFromAsset throws when the asset is missing or unreadable; the error is
                    // only logged, and a recycled cell keeps the typeface it had before.
                    viewHolder.txtView.setTypeface(Typeface.createFromAsset(mContext.getAssets(), fontPaths[i]));
                } catch (Exception e) {
                    Log.e(TAG, "getView: font not found");
                }
            }
        }


        // Reset to black on every bind because views are recycled; without this, a reused cell
        // could keep the highlight colour.
        viewHolder.txtView.setTextColor(mContext.getResources().getColor(R.color.black));

        if (selPos >= 0 && i == selPos) {
            viewHolder.txtView.setTextColor(mContext.getResources().getColor(R.color.crop_selected_color));
        }

        viewHolder.txtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mSingleCallback has no null check, so a tap before setItemClickCallback throws
                // NullPointerException.
                if (i < fontPaths.length) {
                    // Index 0 also passes fontPaths[0], even though that row is drawn with the
                    // default typeface.
                    mSingleCallback.onClickCallBack( null,i, fontPaths[i], mContext);
                }


            }
        });

        return view;
    }


    /**
     * notifyDataSetChanged rebinds the visible cells, which clears the old highlight and colours
     * the new one.
     */
    public void setSelected(int pos) {
        this.selPos = pos;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        RelativeLayout layItem;
        TextView txtView;
    }
}
