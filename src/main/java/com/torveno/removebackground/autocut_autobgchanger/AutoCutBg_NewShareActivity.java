/*
 * Shows an edited image and lets the user send it on, either to one of several apps picked by
 * package name or through the system chooser, and collects a one-time rating. The image path
 * arrives as the "path" intent extra and becomes the file uri used by the preview and the share
 * buttons. A rating tab stores the "feedBack" flag in the default preferences, then opens an email
 * or store page. The result of that launch hides the feedback panel, and the flag keeps it hidden
 * on later visits. Connectivity events reach onEvent through an Otto bus that is registered in
 * onResume and dropped in onPause.
 */
package com.torveno.removebackground.autocut_autobgchanger;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.torveno.removebackground.R;
import com.torveno.removebackground.ads_autocut.AdFb;
import com.torveno.removebackground.ads_autocut.InterAd;
import com.torveno.removebackground.ads_autocut.MyCallbackAds;
import com.torveno.removebackground.autocut_WASticker.utils.Constants;
import com.torveno.removebackground.autocut_cropper.util.Config;
import com.facebook.ads.NativeAdLayout;
import com.github.pwittchen.networkevents.library.BusWrapper;
import com.github.pwittchen.networkevents.library.NetworkEvents;
import com.github.pwittchen.networkevents.library.event.ConnectivityChanged;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;

public class AutoCutBg_NewShareActivity extends AppCompatActivity implements View.OnClickListener {

    File pictureFile;
    String oldpath;
    private FrameLayout frameLayouts;
    /**
     * Index 0 is bad, 1 good and 2 excellent, the same order as ArrayOfView and LayArr; all three
     * arrays are filled in onCreate before any click can reach them.
     */
    TextView[] ArrayOfText = new TextView[3];
    View[] ArrayOfView = new View[3];
    /**
     * Per-rating panels; setLayoutSelected keeps the one whose id matches visible and hides the
     * rest.
     */
    RelativeLayout[] LayArr = new RelativeLayout[3];
    private NetworkEvents networkEvents;
    boolean ch = false;
    private ImageView iv_facebook;
    private ImageView iv_whatsapp;
    private ImageView iv_hike;
    private ImageView iv_instagram;
    private ImageView iv_more;
    RelativeLayout btn_remowatermark;
    Typeface tf1;
    Typeface ttf;
    private String path;
    private Uri uri;
    private static final String TAG = "NewShareActivity";
    private boolean isPNG;
    private boolean fromAddBackground;
    private BusWrapper busWrapper;
    private ImageView imageView;
    /**
     * Request code shared by the email launch and the store-page launch, so onActivityResult can
     * hide the feedback panel after either of them returns.
     */
    private static final int OPEN_HELP_ACITIVITY = 2299;
    SharedPreferences.Editor editor;
    LinearLayout banner;
    LinearLayout lay_feedback;
    LinearLayout lay_show;
    String wayStr;

    private boolean hasRated = false;

    SharedPreferences prefs;
    /**
     * Called by the Otto bus for each ConnectivityChanged that NetworkEvents posts, and only
     * between the register in onResume and the unregister in onPause. It logs the status and
     * mobile network type, then passes this activity to Config.isNetworkAvailableContex.
     */
    @Subscribe
    public void onEvent(ConnectivityChanged event) {
        Log.e(TAG, "===" + event.getConnectivityStatus().toString());
        Log.e(TAG, "===" + event.getMobileNetworkType().toString());
        Config.isNetworkAvailableContex(this);
    }
    SharedPreferences preferences;
    /**
     * Name of a third preference file, read only for hasRated; the feedBack flag lives in the
     * default preferences instead.
     */
    private static final String MyPREFERENCES = "PosterMakerPref" ;
    private ImageView iv_home;
    private ImageView iv_back;
      SharedPreferences sharedpreferences;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, so this order has to stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_new_share);
        NativeAdLayout nativeAdsFb = findViewById(R.id.nativeAdsFb);
        AdFb.getInstance().showNative(this,nativeAdsFb);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        Intent intent = getIntent();
        // The caller must supply the image path here; if the extra is missing, new File(null)
        // below throws a NullPointerException.
        path = intent.getStringExtra("path");


        isPNG = intent.getBooleanExtra("showTbg", false);
        fromAddBackground = intent.getBooleanExtra("fromAddBackground", false);

        // Each activity instance builds its own bus, so events posted on it reach only this
        // activity.
        busWrapper = getOttoBusWrapper(new Bus());
        // NetworkEvents is only configured here; it starts posting to busWrapper once register()
        // runs in onResume.
        networkEvents = new NetworkEvents(this, busWrapper)
                .enableInternetCheck()
                .enableWifiScan();



        uri = Uri.fromFile(new File(path));
        frameLayouts = findViewById(R.id.frameLayouts);
            editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
            prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
            tf1 = Constants.getHeaderTypeface(this);
            ttf = Constants.getTextTypeface(this);

      sharedpreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
      hasRated = sharedpreferences.getBoolean("hasRated", false);


        iv_back= findViewById(R.id.iv_back);
        // Back pops this activity the same way the system back key does.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        iv_home= findViewById(R.id.iv_home);
        iv_home.setOnClickListener(this);

        iv_facebook =  findViewById(R.id.iv_facebook);
        iv_facebook.setOnClickListener(this);
        iv_whatsapp = findViewById(R.id.iv_whatsapp);
        iv_whatsapp.setOnClickListener(this);
        iv_hike = findViewById(R.id.iv_hike);
        iv_hike.setOnClickListener(this);
        iv_instagram = findViewById(R.id.iv_instagram);
        iv_instagram.setOnClickListener(this);
        iv_more = findViewById(R.id.iv_more);
        iv_more.setOnClickListener(this);
        // initUI reads uri, so it has to run after uri is set above.
        initUI();

        findViewById(R.id.lay_mood_good_show).setOnClickListener(this);
        findViewById(R.id.lay_mood_bad_show).setOnClickListener(this);
        findViewById(R.id.lay_excellent).setOnClickListener(this);
        findViewById(R.id.lay_mood_good).setOnClickListener(this);
        findViewById(R.id.lay_mood_bad).setOnClickListener(this);
        findViewById(R.id.lay_mode_excellent).setOnClickListener(this);
        ArrayOfView[0] = findViewById(R.id.img_mood_bad_show);
        ArrayOfView[1] = findViewById(R.id.img_good);
        ArrayOfView[2] = findViewById(R.id.img_e);
        ArrayOfText[0] = findViewById(R.id.txt_bad_show);
        ArrayOfText[1] = findViewById(R.id.txt_good_show);
        ArrayOfText[2] = findViewById(R.id.txt_e);
        LayArr[0] = findViewById(R.id.lay_UseBad);
        LayArr[1] = findViewById(R.id.lay_UseGood);
        LayArr[2] = findViewById(R.id.lay_UseExcellent);
        LayArr[0].setOnClickListener(this);
        LayArr[1].setOnClickListener(this);
        LayArr[2].setOnClickListener(this);

        lay_feedback = findViewById(R.id.lay_feedback);
        lay_show = findViewById(R.id.lay_show);

        // Once any rating tab has stored feedBack=true, the feedback panel stays hidden on every
        // later visit.
        if (preferences.getBoolean("feedBack", false)) {
            lay_feedback.setVisibility(View.GONE);
            frameLayouts.setVisibility(View.VISIBLE);
            frameLayouts.setVisibility(View.GONE);
        } else {
            lay_feedback.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.lay_TabBad).setOnClickListener(this);
        findViewById(R.id.lay_TabGood).setOnClickListener(this);
        findViewById(R.id.lay_TabExcelent).setOnClickListener(this);

    }

    /**
     * Adapts an Otto Bus to the NetworkEvents BusWrapper interface by forwarding register,
     * unregister and post unchanged.
     */
    private BusWrapper getOttoBusWrapper(final Bus bus) {
        return new BusWrapper() {

            @Override
            public void register(Object o) {
                bus.register(o);
            }

            @Override
            public void unregister(Object o) {
                bus.unregister(o);
            }

            @Override
            public void post(Object o) {
                bus.post(o);
            }
        };
    }

    /**
     * Mirrors onResume: while the activity is paused it is off the bus and NetworkEvents stops
     * watching, so no events are delivered to a hidden screen.
     */
    public void onPause() {
        super.onPause();
        busWrapper.unregister(this);
        networkEvents.unregister();
    }


    public void initUI() {

        imageView = findViewById(R.id.image);
        // Loads the file straight from the uri set in onCreate.
        imageView.setImageURI(uri);

    }

    private Uri phototUri = null;
    /**
     * Sends the file as a content uri from FileProvider, under the authority made of the package
     * name plus ".provider", with the app name as subject and a store link in the text. phototUri
     * must point at a file before this runs.
     */
    private void shareImage() {
        Intent share = new Intent(Intent.ACTION_SEND);
        File file = new File(phototUri.getPath());
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.sharetext) + " " + getResources().getString(R.string.app_name) + ". " + getResources().getString(R.string.sharetext1) + "https://play.google.com/store/apps/details?id=" + getPackageName());
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file));

        startActivity(Intent.createChooser(share, getString(R.string.share_via)));

    }

    @Override
    public void onClick(View v) {


        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());


        // One intent serves all the app-specific buttons; each case below only adds a target
        // package before launching it.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_whatsapp:
                // If a package is set and that app is not installed, startActivity throws
                // ActivityNotFoundException, which lands in this catch and shows the toast.
                try {
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed!", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.lay_TabBad:
                // commit() writes synchronously, so the flag is stored before the email app takes
                // over.
                SharedPreferences.Editor editorBad = preferences.edit();
                editorBad.putBoolean("feedBack", true);
                editorBad.commit();
                sendEmail();
                break;
            case R.id.lay_TabGood:
                SharedPreferences.Editor editorGood= preferences.edit();
                editorGood.putBoolean("feedBack", true);
                editorGood.commit();
                sendEmail();
            break;
            case R.id.lay_TabExcelent:
                SharedPreferences.Editor editorExcellent = preferences.edit();
                editorExcellent.putBoolean("feedBack", true);
                editorExcellent.commit();
                String x = "https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent intentEx = new Intent(Intent.ACTION_VIEW);
                intentEx.setData(Uri.parse(x));
                // Launched for a result only so that onActivityResult hides the feedback panel on
                // return.
                startActivityForResult(intentEx, OPEN_HELP_ACITIVITY);
                break;

            case R.id.iv_facebook:
                try {
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed!", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_hike:
                try {
                    shareIntent.setPackage("com.bsb.hike");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Hike doesn't installed!", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.iv_home:
                // Navigation runs inside the callback, so it happens only when InterAd calls
                // callbackCall.
                InterAd.getInstance().showAd(AutoCutBg_NewShareActivity.this, new MyCallbackAds() {
                    @Override
                    public void callbackCall() {
                        Intent intent=new Intent(getApplicationContext(), AutoCutBg_MainActivity.class);
                        // CLEAR_TOP together with SINGLE_TOP returns to an existing main screen on
                        // the stack and removes everything above it, instead of stacking a new
                        // one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                });

                break;
            case R.id.iv_instagram:
                try {
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed!", Toast.LENGTH_LONG).show();
                }


                break;

            case R.id.iv_more:
                // A chooser lets any app that accepts images receive the file, so this path has no
                // not-installed case.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("image/*");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(sendIntent, "Share Image using"));
                break;

            // Both ids for a mood behave alike: the intro panel goes away and only that mood is
            // highlighted. For example, good turns txt_good_show (index 1) green and shows only
            // lay_UseGood, hiding indexes 0 and 2.
            case R.id.lay_mood_good_show:
            case R.id.lay_mood_good:
                lay_show.setVisibility(View.GONE);
                setTextSelected(R.id.txt_good_show);
                setLayoutSelected(R.id.lay_UseGood);
                break;

            case R.id.lay_mood_bad_show:
            case R.id.lay_mood_bad:
                lay_show.setVisibility(View.GONE);
                setTextSelected(R.id.txt_bad_show);
                setLayoutSelected(R.id.lay_UseBad);
                break;

            case R.id.lay_excellent:
            case R.id.lay_mode_excellent:
                lay_show.setVisibility(View.GONE);
                setTextSelected(R.id.txt_e);
                setLayoutSelected(R.id.lay_UseExcellent);
                break;

        }


    }

    /**
     * ACTION_SENDTO with a mailto uri limits the choice to email apps; subject and body are
     * Uri-encoded so spaces and symbols survive in the query.
     */
    private void sendEmail() {

        String s = "mailto:" + "support@mail.example"
                + "?cc=" + ""
                + "&subject=" + Uri.encode(getResources().getString(R.string.app_name))
                + "&body=" + Uri.encode(getResources().getString(R.string.email_msg));

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse(s));
        try {
            startActivityForResult(emailIntent, OPEN_HELP_ACITIVITY);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getResources().getString(R.string.email_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Colours the text whose id matches green1 and the others blackColor; an id that matches none
     * of them turns all three black.
     */
    public void setTextSelected(int id) {

        for (int i = 0; i < ArrayOfText.length; i++) {
            if (ArrayOfText[i].getId() == id) {
                ArrayOfText[i].setTextColor(ContextCompat.getColor(this, R.color.green1));
            } else {
                ArrayOfText[i].setTextColor(ContextCompat.getColor(this, R.color.blackColor));
            }
        }
    }

    /**
     * An id that matches none of the panels hides all three.
     */
    public void setLayoutSelected(int id) {

        for (int i = 0; i < LayArr.length; i++) {
            if (LayArr[i].getId() == id) {
                LayArr[i].setVisibility(View.VISIBLE);
            } else {
                LayArr[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * True only when an active network exists and reports itself connected; a null active network
     * counts as no connection.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Either launch returns here whatever the result code, and the feedback panel then stays
        // hidden for the rest of this visit.
        if (requestCode == OPEN_HELP_ACITIVITY) {
            lay_feedback.setVisibility(View.GONE);
            frameLayouts.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        // Each register here must be balanced by the unregister in onPause, which is why the two
        // calls are split across these callbacks.
        busWrapper.register(this);
        networkEvents.register();
        super.onResume();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
