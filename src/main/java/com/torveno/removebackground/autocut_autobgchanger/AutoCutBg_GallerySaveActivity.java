/*
 * Lists the JPEG images in the app's folder under the public DCIM directory in a grid, newest
 * first, and opens the share screen for a tapped image from an interstitial ad callback. onCreate
 * builds the Otto-backed bus and the NetworkEvents watcher. onResume registers them and onPause
 * unregisters them, so connectivity changes reach onEvent only while the activity is in the
 * foreground. A banner ad is added to the banner container, and the back button closes the
 * activity. When no image is found, the no-image text stays visible.
 */
package com.torveno.removebackground.autocut_autobgchanger;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.torveno.removebackground.R;
import com.torveno.removebackground.ads_autocut.InterAd;
import com.torveno.removebackground.ads_autocut.MyCallbackAds;
import com.torveno.removebackground.autocut_cropper.util.Config;
import com.github.pwittchen.networkevents.library.BusWrapper;
import com.github.pwittchen.networkevents.library.NetworkEvents;
import com.github.pwittchen.networkevents.library.event.ConnectivityChanged;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutoCutBg_GallerySaveActivity extends Activity {
    private static final String TAG = "GallerySaveActivity";
    boolean adFlag = false;
    /**
     * Network Events
     */
    private BusWrapper busWrapper;
    private NetworkEvents networkEvents;

    /**
     * Called through the bus when NetworkEvents posts a connectivity change; it logs the new
     * status and mobile network type, then passes this activity to Config's network check.
     */
    @Subscribe
    public void onEvent(ConnectivityChanged event) {
        Log.e(TAG, "===" + event.getConnectivityStatus().toString());
        Log.e(TAG, "===" + event.getMobileNetworkType().toString());
        Config.isNetworkAvailableContex(this);
    }

    /**
     * Adapts an Otto Bus to the BusWrapper interface that NetworkEvents expects, forwarding
     * register, unregister and post to the bus unchanged.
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

    @Override
    public void onResume() {
        // busWrapper and networkEvents are created in onCreate, which the activity lifecycle runs
        // before the first onResume.
        busWrapper.register(this);
        networkEvents.register();
        super.onResume();

    }

    @Override
    public void onPause() {
        busWrapper.unregister(this);
        networkEvents.unregister();
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_gallery);
        busWrapper = getOttoBusWrapper(new Bus());
        // Internet checking and Wi-Fi scanning are enabled here, but events are delivered only
        // after register is called in onResume.
        networkEvents = new NetworkEvents(this, busWrapper).enableInternetCheck().enableWifiScan();

        RelativeLayout layout = findViewById(R.id.banner_container);
        layout.addView(InterAd.getInstance().showBanner(this));
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        List<Uri> mediaList = loadAllImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString());
        if (mediaList.size() > 0) {
            findViewById(R.id.txt_no_image).setVisibility(View.GONE);
        }
        GridView gridview = findViewById(R.id.gallery_grid);
        final AdapterImageGallery adapterImageGallery = new AdapterImageGallery(this, mediaList);
        gridview.setAdapter(adapterImageGallery);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View v, final int position, long id) {
                // The tapped position is read only inside the ad callback, so the share screen
                // opens only when InterAd invokes callbackCall.
                InterAd.getInstance().showAd(AutoCutBg_GallerySaveActivity.this, new MyCallbackAds() {
                    @Override
                    public void callbackCall() {
                        mUri = (Uri) adapterImageGallery.getItem(position);
                        Intent shareintent = new Intent(AutoCutBg_GallerySaveActivity.this, AutoCutBg_NewShareActivity.class);
                        // The share screen receives the file-system path taken from the file URI,
                        // plus a shareOnly flag set to true.
                        shareintent.putExtra("path", mUri.getPath());
                        shareintent.putExtra("shareOnly", true);
                        startActivity(shareintent);
                    }
                });

            }
        });
    }

    /**
     * Holds the last image URI chosen in the grid; it is assigned just before the share activity
     * is started.
     */
    public Uri mUri;

    private List<Uri> loadAllImages(String path) {
        // Keyed by last-modified time. A file whose time is already taken moves up a millisecond,
        // so files with identical timestamps are all kept.
        Map<Long, Uri> imageUrls = new HashMap<>();
        // Images are read only from the Auto Background Changer subfolder of the given directory;
        // a missing folder or an empty or unreadable listing yields an empty list.
        File picDir = new File(path, "/" + "Auto Background Changer");
        if (picDir.isDirectory()) {
            File[] images = picDir.listFiles();
            if (images != null && images.length > 0) {
                for (File image : images) {
                    // Only plain files whose path ends in jpeg, JPEG, jpg or JPG are taken, so
                    // mixed-case endings such as Jpg are skipped.
                    if (!image.isDirectory() && (image.getAbsolutePath().endsWith("jpeg") || image.getAbsolutePath().endsWith("JPEG") ||
                            image.getAbsolutePath().endsWith("jpg") || image.getAbsolutePath().endsWith("JPG"))) {
                        long time = image.lastModified();
                        // Example: two files both modified at 1000 ms are stored under keys 1000
                        // and 1001, and a third file with the same time goes under 1002.
                        while (imageUrls.containsKey(time)) {
                            time++;
                        }
                        imageUrls.put(time, Uri.fromFile(image));
                    }
                }
            }
        }
        if (imageUrls.size() == 0) {
            return new ArrayList<>();
        }
        ArrayList<Long> keys = new ArrayList<>(imageUrls.keySet());
        // The keys sort oldest first, and the loop below walks them backwards so the list comes
        // out newest first; e.g. keys 1000, 1001 and 5000 put the 5000 image first.
        Collections.sort(keys);
        ArrayList<Uri> imageUrlList = new ArrayList<>();
        int len = keys.size();
        for (int i = len - 1; i >= 0; i--) {
            imageUrlList.add(imageUrls.get(keys.get(i)));
        }
        return imageUrlList;
    }


}
