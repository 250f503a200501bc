/*
 * BaseAdapter for a grid of color swatches, one cell per color string in the array passed in. Each
 * cell's image view gets that color as its background.
 */
package com.torveno.removebackground.autocut_autobgchanger;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torveno.removebackground.R;

public class AdapterColorList extends BaseAdapter {

    private final String[] colorIdArr;
    private Context mContext;

    public AdapterColorList(Context c, String[] iconIds) {
        mContext = c;
        colorIdArr = iconIds;
    }

    public int getCount() {
        return colorIdArr.length;
    }

    /**
     * Returns the parsed color as a boxed int, so "#FF0000" gives 0xFFFF0000. Color.parseColor
     * throws IllegalArgumentException for a string it cannot parse.
     */
    public Object getItem(int position) {
        return Color.parseColor(colorIdArr[position]);
    }

    public long getItemId(int position) {
        return 0;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view carries its ViewHolder in its tag, so inflation and findViewById run
        // only for new views.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.btxt_lst_item, parent, false);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.grid_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.imageView.setBackgroundColor(Color.parseColor(colorIdArr[position]));
        return convertView;
    }

    public class ViewHolder {
        ImageView imageView;
    }
}
