/*
 * Shows the stickers of one category in a grid whose column count follows the list's measured
 * width. newInstance puts the list into the arguments under "data", and onCreateView reads it
 * back. onCreateView also builds a StickerAdapter sized from logo_image_size and image_padding,
 * then calls setCategory. setCategory starts the grid at one span and registers
 * pageLayoutListener, which derives the column count on each layout pass. Taps go to the host
 * activity as GetSnapListener.
 */
package com.torveno.removebackground.autocut_stickerOL;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torveno.removebackground.R;
import com.torveno.removebackground.autocut_WASticker.rsttouch.OnClickCallback;
import com.torveno.removebackground.autocut_WASticker.utils.AppPreference;
import com.torveno.removebackground.autocut_model.BackgroundImage;

import java.util.ArrayList;

public class StickerFragmentMore extends Fragment {

    private GridLayoutManager mLayoutManager;
    private static final String TAG = "BackgroundFragment1";


    /**
     * This caches the last span that was applied, so repeated layout passes with an unchanged
     * width do nothing; 0 means no span has been applied yet.
     */
    private int numColumns;

    public static StickerFragmentMore newInstance(ArrayList<BackgroundImage> category_list) {
        StickerFragmentMore fragment = new StickerFragmentMore();
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", category_list);
        fragment.setArguments(args);
        return fragment;
    }

    float screenWidth, screenHeight;
    StickerAdapter stickerAdapter;
    RecyclerView recyclerView;
    private AppPreference appPreference;
    ArrayList<BackgroundImage> category_list;
    GetSnapListener onGetSnap;

    public StickerFragmentMore() {
        // Required empty public constructor
    }


    private final ViewTreeObserver.OnGlobalLayoutListener pageLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Integer division floors the result. For example, a width of 1080 px with an item
            // size of 200 px gives 5 columns. This runs on every global layout while registered,
            // and setNumColumns drops unchanged values.
            setNumColumns(recyclerView.getWidth() / recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.logo_image_size));
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment, container, false);
        this.recyclerView = view.findViewById(R.id.overlay_artwork);
        // The host activity must implement GetSnapListener, or this cast throws
        // ClassCastException.
        onGetSnap = (GetSnapListener) getActivity();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        appPreference = new AppPreference(getActivity());
        // This requires the fragment to have been created through newInstance. Otherwise
        // getArguments() returns null and this line throws.
        category_list = getArguments().getParcelableArrayList("data");
        stickerAdapter = new StickerAdapter(getActivity(), category_list, getResources().getDimensionPixelSize(R.dimen.logo_image_size),
                getResources().getDimensionPixelSize(R.dimen.image_padding));

        setCategory();
        return view;
    }

    private void setCategory() {
        // Starts with one span until the first layout pass supplies the real width. numColumns is
        // cleared with it, so that pass sets the span even when a new view keeps the old width.
        this.mLayoutManager = new GridLayoutManager(getContext(), 1);
        this.numColumns = 0;
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(pageLayoutListener);
        recyclerView.setAdapter(stickerAdapter);
        stickerAdapter.setItemClickCallback(new OnClickCallback<ArrayList<String>, Integer, String, Activity>() {
            @Override
            public void onClickCallBack(ArrayList<String> list, Integer integer, String text, Activity activity) {
                // Only the position and the text from StickerAdapter are passed on, with 34 in the
                // middle, which matches the sticker-tap branch in StickerFragment.
                onGetSnap.onSnapFilter(integer, 34, text);
            }
        });
    }

    /**
     * The span changes only when the count differs. For example, going from 5 to 9 columns after
     * the width grows to 1920 px sets span 9 and rebinds all items so the grid is laid out again.
     */
    public void setNumColumns(int numColumns) {
        if (this.numColumns != numColumns) {
            this.mLayoutManager.setSpanCount(numColumns);
            this.numColumns = numColumns;
            if (this.stickerAdapter!= null){
                this.stickerAdapter.notifyDataSetChanged();
            }
        }
    }


}
