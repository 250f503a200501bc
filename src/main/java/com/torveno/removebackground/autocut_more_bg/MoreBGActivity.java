/*
 * Shows a two-column grid of backgrounds fetched from the server, plus a detail pane for one
 * chosen item. The grid (rl1) and the detail pane (rl2) are swapped by visibility, and both back
 * paths close the pane before they close the activity. A chosen item's full image is downloaded
 * into the app's files directory as name_id.jpg. Whether that file exists decides if a button
 * reads Download or Apply, both here and in MoreBGAdapter. Applying either hands the file path
 * back as a result when launched with isFromSet, or shows an interstitial ad and then opens
 * SetBGActivity. While the activity is resumed, connectivity changes re-run the list fetch.
 */
package com.torveno.removebackground.autocut_more_bg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.torveno.removebackground.AutoCutBg_MyApp;
import com.torveno.removebackground.R;
import com.torveno.removebackground.ads_autocut.InterAd;
import com.torveno.removebackground.ads_autocut.MyCallbackAds;
import com.torveno.removebackground.autocut_cropper.util.Config;
import com.torveno.removebackground.autocut_new_flow_bg.SetBGActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.pwittchen.networkevents.library.BusWrapper;
import com.github.pwittchen.networkevents.library.NetworkEvents;
import com.github.pwittchen.networkevents.library.event.ConnectivityChanged;
import com.google.gson.Gson;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import sakout.mehdi.StateViews.StateView;

public class MoreBGActivity extends AppCompatActivity {

    StateView mStatusPage;
    RecyclerView rvMoreBG;
    RelativeLayout rl1, rl2;
    ImageView ic_back,imgThumb;
    TextView btnApply,txtName;
    /**
     * These three fields describe the item last opened in the detail pane; the rlApply click in
     * initRL2 downloads or applies using them.
     */
    String imageLink = "";
    String imgId = "";
    String imgName = "";
    ArrayList<Datum> arrayListBg;
    /**
     * Passed on to SetBGActivity unchanged; it defaults to true when the launching intent has no
     * "iscreated" extra.
     */
    boolean isCreated = false;
    /**
     * Must be set before showInterstitialAd is called, because that method does nothing while this
     * is null.
     */
    public File file;
    public GridLayoutManager lm;
    private RelativeLayout rv_net;
    private ProgressBar progressVbar;
    ProgressBar downloadProgress,pro_download;
    /**
     * When true, the chosen file's path goes back to the caller through setResult instead of
     * opening SetBGActivity.
     */
    boolean isFromSet = false;
    String urlThumb = "";
    MoreBGAdapter moreBGAdapter;
    private BusWrapper busWrapper;
    private NetworkEvents networkEvents;
    private static final String TAG = "MoreBGActivity";
    RelativeLayout rlApply ;

    /**
     * Delivered by the Otto bus only between the register in onResume and the unregister in
     * onPause. Each connectivity change reloads the whole list when the network is up, which
     * builds a new adapter and reshuffles the order.
     */
    @Subscribe
    public void onEvent(ConnectivityChanged event) {
        Log.e(TAG, "===" + event.getConnectivityStatus().toString());
        Log.e(TAG, "===" + event.getMobileNetworkType().toString());

        if (Config.isNetworkAvailableContex(MoreBGActivity.this)) {
            onLoad();
        } else {
            mStatusPage.displayState("error");
        }


    }


    private void onLoad() {
        addData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_bg);
        RelativeLayout adContainer = findViewById(R.id.banner_container);
        View adView = InterAd.getInstance().showBanner(this);
        adContainer.addView(adView);
        // Requests full-screen mode; this runs after setContentView, since the banner has to be
        // attached first.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        downloadProgress = findViewById(R.id.downloadProgress);
        mStatusPage = findViewById(R.id.status_page);
        progressVbar = findViewById(R.id.progressVbar);
        rv_net = findViewById(R.id.rv_net);
        rv_net.setVisibility(View.GONE);
        rvMoreBG = findViewById(R.id.rv_morebg);
        rl1 = findViewById(R.id.rl1);
        rl2 = findViewById(R.id.rl2);
        ic_back = findViewById(R.id.btn_back);
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A visible rl2 means the detail pane is open. notifyDataSetChanged rebinds the
                // rows so each one re-checks its file, which turns a just-downloaded item from
                // Download to Apply.
                if (rl2.getVisibility() == View.VISIBLE) {
                    rl2.setVisibility(View.GONE);
                    rl1.setVisibility(View.VISIBLE);
                    moreBGAdapter.notifyDataSetChanged();
                } else {
                    finish();
                }

            }
        });
        // Both flags come from the launching intent: iscreated defaults to true and isFromSet to
        // false.
        isCreated = getIntent().getBooleanExtra("iscreated", true);
        isFromSet = getIntent().getBooleanExtra("isFromSet", false);
        // Must run before any call to clickOnImage or clickDownload, because those use imgThumb,
        // txtName, btnApply and pro_download, which are bound here.
        initRL2();
        // A private Otto Bus is wrapped for NetworkEvents; nothing is delivered until onResume
        // registers both.
        busWrapper = getOttoBusWrapper(new Bus());
        networkEvents = new NetworkEvents(this, busWrapper)
                .enableInternetCheck()
                .enableWifiScan();


        // Initial load. Without a network only the error state shows, and a later
        // ConnectivityChanged event starts the fetch.
        if (Config.isNetworkAvailableContex(MoreBGActivity.this)) {
            onLoad();
        } else {
            mStatusPage.displayState("error");

        }


    }

    @Override
    public void onResume() {
        super.onResume();
        busWrapper.register(this);
        networkEvents.register();

    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregistering here pairs with onResume, so no connectivity event reaches this activity
        // while it is paused.
        busWrapper.unregister(this);
        networkEvents.unregister();
    }


    /**
     * Adapts the Otto Bus to the BusWrapper interface by delegating register, unregister and post
     * to it.
     */
    private BusWrapper getOttoBusWrapper(final Bus bus) {
        return new BusWrapper() {
            @Override
            public void register(Object object) {
                bus.register(object);
            }

            @Override
            public void unregister(Object object) {
                bus.unregister(object);
            }

            @Override
            public void post(Object object) {
                bus.post(object);
            }
        };
    }

    public void initRL2() {
        imgThumb=findViewById (R.id.thumbnail_image);
        txtName=findViewById (R.id.txtName);
        btnApply = findViewById(R.id.btnApply);
        rlApply = findViewById (R.id.rlApply);
        pro_download=findViewById (R.id.pro_download);

        rlApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button label doubles as a busy flag. While it reads "background is
                // downloading...", which clickToDownloadImage sets, taps are ignored, so the same
                // file is not downloaded twice at once.
                if (!btnApply.getText().toString().equalsIgnoreCase("background is downloading...")) {
                    clickToDownloadImage(imgName, imageLink, imgId);
                }

            }
        });

    }


    /**
     * Fetches the background list with a POST tagged "BG". A response that fails to parse shows
     * the error state, as a failed request does.
     */
    public void addData() {
        mStatusPage.displayLoadingState();
        rv_net.setVisibility(View.GONE);
        progressVbar.setVisibility(View.GONE);

        String url = AutoCutBg_MyApp.BASE_URL;
        // The list endpoint is BASE_URL followed by backgrounderaser.php.
        String urlEx = url + "backgrounderaser.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, urlEx,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            Gson gson = new Gson();
                            // Gson leaves a missing data array null, so the size() call below then
                            // throws and the catch shows the error state.
                            BackgrounData backgroundData = gson.fromJson(response, BackgrounData.class);
                            Log.e("ArrayList", "==" + backgroundData.getData().size());
                            arrayListBg = backgroundData.getData();
                            // Shuffled, so the grid order differs on each load, including reloads
                            // triggered by connectivity events.
                            Collections.shuffle(arrayListBg);
                            // Two columns, which matches the row height the adapter derives from
                            // half the screen width.
                            lm = new GridLayoutManager(MoreBGActivity.this, 2);
                            moreBGAdapter = new MoreBGAdapter(MoreBGActivity.this, arrayListBg);
                            rvMoreBG.setLayoutManager(lm);
                            rvMoreBG.setAdapter(moreBGAdapter);
                            mStatusPage.hideStates();
                        } catch (Exception e) {
                            e.printStackTrace();
                            mStatusPage.displayState("error");
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "Error: " + error.getMessage());
                        mStatusPage.displayState("error");
                        // Also drops any other queued requests tagged "BG", and the list is
                        // cleared so no stale data remains.
                        AutoCutBg_MyApp.getInstance().cancelPendingRequests("BG");
                        arrayListBg = null;


                    }
                });

        // The tag lets cancelPendingRequests("BG") in the error listener find this request.
        stringRequest.setTag("BG");
        AutoCutBg_MyApp.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * The full image URL and the item id are stored as imageLink and imgId for a later tap on the
     * apply button.
     */
    public void clickOnImage(String thUrl, String imageUrl, String name, String imageId) {

        // The spinner stays up until Glide reports either success or failure for the thumbnail.
        downloadProgress.setVisibility(View.VISIBLE);
        urlThumb = thUrl;
        imgName = name;
        imgId = imageId;
        // Concatenating with "" turns a null URL into the text "null" instead of keeping null.
        imageLink = "" + imageUrl;
        txtName.setText(""+imgName);
        Glide.with (MoreBGActivity.this).load (urlThumb).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                downloadProgress.setVisibility(View.GONE);

                // Returning false lets Glide go on and set the result, or its error handling, into
                // imgThumb.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                downloadProgress.setVisibility(View.GONE);


                return false;
            }
        }).into (imgThumb);
        rl1.setVisibility(View.GONE);
        rl2.setVisibility(View.VISIBLE);

        File direct = this.getFilesDir();
        // The same name_id.jpg path is built in clickToDownloadImage and in the adapter. For
        // example, name "Beach" and id "12" give files/Beach_12.jpg. The label only informs the
        // user, because the rlApply tap always reaches clickToDownloadImage, which checks the file
        // again.
        File mypath = new File(direct, "/" + imgName + "_" + imgId + ".jpg");

        if (mypath.exists()) {
            btnApply.setText("Apply");
        } else {
            btnApply.setText("Download");
        }
    }

    @Override
    public void onBackPressed() {
        // Mirrors the back button: it closes the detail pane first and leaves the activity only
        // from the grid.
        if (rl2.getVisibility() == View.VISIBLE) {
            rl2.setVisibility(View.GONE);
            rl1.setVisibility(View.VISIBLE);
            moreBGAdapter.notifyDataSetChanged();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * If name_id.jpg already exists, no network is used and the file is applied at once. Otherwise
     * the file is downloaded to that path, and completion only relabels the button, so the user
     * taps again to apply it.
     */
    public void clickToDownloadImage(String imgName, String imgPosterUrl, String imageId) {
        pro_download.setVisibility(View.VISIBLE);

        File direct = this.getFilesDir();

        File mypath = new File(direct, "/" + imgName + "_" + imageId + ".jpg");
        Log.e("full file path", "=" + mypath);

        if (mypath.exists()) {
            String path = this.getFilesDir().getAbsolutePath();
            // Rebuilds the same file as mypath, here from the absolute path string.
            File lastPath = new File(path, "/" + imgName + "_" + imageId + ".jpg");
            Log.e("last path", "= " + lastPath.getPath());
            pro_download.setVisibility(View.GONE);
            // Set before showInterstitialAd, which reads this field and does nothing while it is
            // null.
            file = lastPath;
            if (isFromSet) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("result", lastPath.getPath());
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            } else {
                showInterstitialAd();
            }

        } else {
            if (Config.isNetworkAvailableContex(this)) {
                // Setting this label blocks further rlApply taps, through the check in initRL2,
                // until the download completes or fails.
                btnApply.setText("background is downloading...");
                // Writes into getFilesDir under the exact name that the exists() checks here, in
                // clickOnImage and in the adapter look for.
                AndroidNetworking.download(imgPosterUrl, String.valueOf(this.getFilesDir()), imgName + "_" + imageId + ".jpg")
                        .setTag("downloadTest")
                        .setPriority(Priority.MEDIUM)
                        .build()
                        .startDownload(new DownloadListener() {

                            @Override
                            public void onDownloadComplete() {
                                pro_download.setVisibility(View.GONE);
                                // The file is not applied automatically; only the label changes,
                                // so the next tap takes the exists() branch above.
                                btnApply.setText("Apply");
                            }

                            @Override
                            public void onError(ANError anError) {
                                // let the user retry after a failed download
                                pro_download.setVisibility(View.GONE);
                                btnApply.setText("Download");
                            }
                        });
            } else {
                Toast.makeText(getApplicationContext(), "No Internet...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Called by the adapter for a row whose file already exists, and follows the same branch as
     * the existing-file case in clickToDownloadImage.
     */
    public void clickApply(File file) {
        this.file = file;
        if (isFromSet) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("result", file.getPath());
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        } else {
            showInterstitialAd();
        }
    }

    /**
     * Opens the detail pane like clickOnImage, then starts clickToDownloadImage at once. The label
     * is not preset here; it changes only when clickToDownloadImage takes its download branch.
     */
    public void clickDownload(String thUrl, String imageUrl, String name, String imageId) {

        downloadProgress.setVisibility(View.VISIBLE);
        urlThumb = thUrl;
        imgName = name;
        imgId = imageId;
        imageLink = "" + imageUrl;
        txtName.setText(""+imgName);
        Glide.with (MoreBGActivity.this).load (urlThumb).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                downloadProgress.setVisibility(View.GONE);

                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                downloadProgress.setVisibility(View.GONE);


                return false;
            }
        }).into (imgThumb);
        rl1.setVisibility(View.GONE);
        rl2.setVisibility(View.VISIBLE);
        clickToDownloadImage(imgName, imageLink, imageId);

    }

    /**
     * Does nothing while file is null. Once the ad callback fires, SetBGActivity opens with the
     * path and isCreated, and this activity stays on the back stack.
     */
    public void showInterstitialAd() {

        if (file !=null) {
            InterAd.getInstance().showAd(this, new MyCallbackAds() {
                @Override
                public void callbackCall() {
                    Intent i = new Intent(MoreBGActivity.this, SetBGActivity.class);
                    i.putExtra("iscreated", isCreated);
                    i.putExtra("imageURL", file.getPath());
                    startActivity(i);
                }
            });


        }
    }

}
