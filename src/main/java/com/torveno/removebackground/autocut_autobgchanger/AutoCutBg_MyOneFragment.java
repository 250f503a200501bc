/*
 * Builds the grid in code with no layout file, and onCreateView calls getFonts, so each subclass's
 * override fills its own page. The tap callback marks the cell in the adapter and passes the font
 * string to AdapterImageViewPager through a static call, so the fragment needs no reference to the
 * pager.
 */
package com.torveno.removebackground.autocut_autobgchanger;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.torveno.removebackground.autocut_WASticker.adapter.AutoCutBg_FontAdapter;
import com.torveno.removebackground.autocut_WASticker.rsttouch.OnClickCallback;

import java.util.ArrayList;

/**
 * First page of fonts: a grid of AutoCutBg_FontAdapter. A tap highlights the font and hands it
 * to the pager's font listener. The other pages differ only in getFonts().
 */
public class AutoCutBg_MyOneFragment extends Fragment {

    public String[] getFonts() {
        // Entry 0 is the name "Default", not an asset path; the other entries are paths relative
        // to assets.
        return new String[]{"Default", "fonts/DejaVuSans.ttf", "fonts/DejaVuSans-Bold.ttf"};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView gridView = new GridView(getActivity());
        gridView.setNumColumns(3);
        // Declared final so the anonymous callback can reach it to move the highlight.
        final AutoCutBg_FontAdapter fontAdapter = new AutoCutBg_FontAdapter(getActivity(), getFonts());
        fontAdapter.setItemClickCallback(new OnClickCallback<ArrayList<String>, Integer, String, Activity>() {
            @Override
            public void onClickCallBack(ArrayList<String> list, Integer position, String font, Activity activity) {
                // The highlight moves first, then the font string goes on as it is, for example
                // "Default" or "fonts/DejaVuSans.ttf".
                fontAdapter.setSelected(position);
                AdapterImageViewPager.invokeListenerCall(font);
            }
        });
        gridView.setAdapter(fontAdapter);
        return gridView;
    }
}
