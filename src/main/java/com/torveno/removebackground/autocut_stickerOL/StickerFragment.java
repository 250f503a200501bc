/*
 * Fetches sticker categories with a Volley POST request, shows each category as one row of a
 * vertical list, and passes taps to the host activity. onCreateView sets up the list, takes the
 * activity as GetSnapListenerData and then calls loadStickers. The response handler parses the
 * JSON with Gson into thumbnail_bg, fills a VerticalStickerAdapter and attaches it. The click
 * callback reads thumbnail_bg, so it depends on the list that the same response set. Parse
 * failures are printed and network errors are only logged.
 */
package com.torveno.removebackground.autocut_stickerOL;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.torveno.removebackground.AutoCutBg_MyApp;
import com.torveno.removebackground.R;
import com.torveno.removebackground.autocut_WASticker.rsttouch.OnClickCallback;
import com.torveno.removebackground.autocut_model.MainBG;
import com.torveno.removebackground.autocut_model.Snap;
import com.torveno.removebackground.autocut_model.ThumbBG;
import com.google.gson.Gson;

import java.util.ArrayList;

public class StickerFragment extends Fragment {


    public static StickerFragment newInstance() {
        return new StickerFragment();
    }

    public VerticalStickerAdapter snapAdapter;
    StickerAdapter stickerAdapter;
    public ArrayList<MainBG> thumbnail_bg;


    public static int[] stickerData;


    RecyclerView recyclerView;
    GetSnapListenerData onGetSnap;
    private int category;
    private String categoryName;
    private int orientation;

    public StickerFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mainart_fragment, container, false);
        this.recyclerView = view.findViewById(R.id.overlay_artwork);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        // The cast throws ClassCastException unless the host activity implements
        // GetSnapListenerData, so this fragment can only be placed in such an activity.
        onGetSnap = (GetSnapListenerData) getActivity();
        // The request is sent on every view creation, so a recreated view downloads the data again
        // and gets a new adapter.
        loadStickers();
        return view;
    }




    public void loadStickers() {
        StringRequest sr = new StringRequest(Request.Method.POST, AutoCutBg_MyApp.BASE_URL + "sticker.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    Gson gson = new Gson();
                    thumbnail_bg = gson.fromJson(response, ThumbBG.class).getThumbnail_bg();
                    // With flag 0 the adapter wires each row's image taps to the callback set
                    // below; with 1 those taps would not reach it.
                    snapAdapter = new VerticalStickerAdapter(getActivity(), 0);
                    Log.e("thumbnail_bg", "===" + thumbnail_bg.size());
                    for (int i = 0; i < thumbnail_bg.size(); i++) {
                        // Every category gets CENTER_HORIZONTAL, so each row is bound as a
                        // horizontal list with a LinearSnapHelper.
                        snapAdapter.addSnap(new Snap(Gravity.CENTER_HORIZONTAL, thumbnail_bg.get(i).getCategory_name(), thumbnail_bg.get(i).getCategory_list()));

                    }

                    recyclerView.setAdapter(snapAdapter);

                    snapAdapter.setItemClickCallback(new OnClickCallback<ArrayList<String>, Integer, String, Activity>() {
                        @Override
                        public void onClickCallBack(ArrayList<String> list, Integer integer, String text, Activity activity) {

                            // An empty text comes from a row's "see more" label and sends that
                            // row's whole category list with 0. Any other text is a tapped sticker
                            // and is sent with the row index and 34.
                            if (text.equals("")) {
                                onGetSnap.onSnapFilter(thumbnail_bg.get(integer).getCategory_list(), 0);
                            } else {
                                onGetSnap.onSnapFilter(integer, 34, text);
                            }

                        }
                    });

                } catch (Exception e) {
                    // Any exception while parsing or filling the adapter, such as a body Gson
                    // cannot map, ends up here, and the list gets no new adapter.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Sticker", "Error: " + error.getMessage());
            }
        });
        // The tag lets the request queue cancel this request together with others tagged "BG".
        sr.setTag("BG");
        AutoCutBg_MyApp.getInstance().addToRequestQueue(sr);


    }


}
