/*
 * Lets the user adjust the brightness, contrast, saturation, sharpness and vignette of the image
 * in Constants.bitmapMain with GPUImage, then save the result as a JPEG and open a share screen.
 * Two bitmaps hold the state: resized is the base that each slider pass filters, and bcresized is
 * the latest result, which is shown and saved. One seek bar serves all five adjustments:
 * indicatorType records which adjustment is selected, a tab click maps its default onto the bar,
 * and releasing the bar maps progress back into a last* field and reruns the filters. Saving runs
 * on a worker thread behind a progress dialog, and the dialog's dismissal reads checkMemory to
 * choose the next screen. An Otto bus wired to NetworkEvents delivers connectivity changes while
 * the activity is resumed.
 */
package com.torveno.removebackground.autocut_filter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.torveno.removebackground.R;
import com.torveno.removebackground.ads_autocut.AdGoogle;
import com.torveno.removebackground.ads_autocut.InterAd;
import com.torveno.removebackground.ads_autocut.MyCallbackAds;
import com.torveno.removebackground.autocut_WASticker.utils.Constants;
import com.torveno.removebackground.autocut_autobgchanger.AutoCutBg_NewShareActivity;
import com.torveno.removebackground.autocut_cropper.util.Config;
import com.github.pwittchen.networkevents.library.BusWrapper;
import com.github.pwittchen.networkevents.library.NetworkEvents;
import com.github.pwittchen.networkevents.library.event.ConnectivityChanged;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

public class ApplyFilterActivity extends AppCompatActivity implements View.OnClickListener{
    ImageView imageView;
    /**
     * Base bitmap that every slider release filters. It changes only in onCreate, on ll_reset and
     * on full reset, so a tab's effect carries into the next tab only after ll_reset copies
     * bcresized here.
     */
    Bitmap resized;
    /**
     * Latest filtered output, shown in imageView and drawn into the saved JPEG. It starts equal to
     * resized.
     */
    Bitmap bcresized;
    ArrayList<ImageView> ImageArray = new ArrayList<>();
    /**
     * Written by the save thread with the compress result and read by the progress dialog's
     * dismiss listener to choose between the share screen and the memory error.
     */
    boolean checkMemory;
    TextView txtb, txtc, txts, txtsh, txtv;
    /**
     * Sharpness range for the seek bar. The 0 default sits at the middle, so it maps to progress
     * 50. A sharpen filter is added only when the value differs from Sharpen_Def.
     */
    public float Sharpen_Def = 0.0f;
    public float Sharpen_Max = 4.0f;
    public float Sharpen_Min = -4.0f;

    /**
     * Vignette start range, with the default equal to the maximum. Progress 100 is the default,
     * and lower progress moves the start toward the centre (0.3 at progress 0).
     */
    public float Vignette_Def = 0.75f;
    public float Vignette_Max = 0.75f;
    public float Vignette_Min = 0.3f;

    RelativeLayout rlStFilter;
    LinearLayout llStFilter, llBrightness, llContrast, llSaturation, llSharpness, llVignette, llReset, llFullReset;
    ImageView tvIndicator;
    SeekBar seekBar2;
    /**
     * Full path of the last saved JPEG. The worker thread sets it, and the ad callback passes it
     * to the share activity as the "path" extra.
     */
    String filename = "";
    private NetworkEvents networkEvents;
    public int indexselect = -1;
    public int indexselectImg = -1;
    /**
     * Selected adjustment: 0 brightness, 1 contrast, 2 saturation, 6 sharpness, 7 vignette. It
     * decides how onStopTrackingTouch converts progress.
     */
    public int indicatorType = -1;

    /**
     * Neutral GPUImage values (brightness 0, contrast 1, saturation 1, sharpness 0), plus a
     * vignette start equal to its end. Full reset restores exactly these values.
     */
    public float lastBrightness=0.0f;
    public float lastContrast=1.0f;
    public float lastSaturation=1.0f;
    public float lastShareped=0.0f;
    public float lastVignette=0.75f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_filter);
        // Adds the banner view returned by InterAd into banner_container at the top of the screen.
        RelativeLayout rl = findViewById(R.id.banner_container);
        rl.addView(InterAd.getInstance().showBanner(ApplyFilterActivity.this));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // NetworkEvents posts to an Otto bus through this wrapper. The activity registers on the
        // same bus in onResume, so it receives those posts.
        busWrapper = getOttoBusWrapper(new Bus());
        networkEvents = new NetworkEvents(this, busWrapper).enableInternetCheck().enableWifiScan();
        imageView = findViewById(R.id.img_main);

        // With no bitmap in Constants.bitmapMain, both bitmaps stay null. The filter paths check
        // resized for null before applying filters.
        if (Constants.bitmapMain != null) {
            resized= Constants.bitmapMain;
            bcresized = resized;
            imageView.setImageBitmap(resized);
        }




        // Binding and listener setup run after the bitmaps are set, because the listeners read
        // resized and bcresized.
        stickerFilter();
    }

    //  ======================================================= sticker filter ======================================================

    public void stickerFilter() {

        // Binds the adjustment tabs and the shared seek bar. Brightness is preselected:
        // lastBrightness 0 gives progress (0+1)*50 = 50.
        txtb = findViewById(R.id.txtb);
        txtc = findViewById(R.id.txtc);
        txts = findViewById(R.id.txts);
        txtsh = findViewById(R.id.txtsh);
        txtv = findViewById(R.id.txtv);

        llBrightness = findViewById(R.id.ll_brightness);
        llContrast = findViewById(R.id.ll_contrast);
        llSaturation = findViewById(R.id.ll_saturation);
        llSharpness = findViewById(R.id.ll_sharpness);
        llVignette = findViewById(R.id.ll_vignette);

        tvIndicator = findViewById(R.id.tv_indicator);
        seekBar2 = findViewById(R.id.seekbar_filter);
        llReset=findViewById(R.id.ll_reset);
        llFullReset=findViewById(R.id.ll_full_reset);

        llStFilter = findViewById(R.id.ll_st_filter);
        rlStFilter = findViewById(R.id.rl_st_filter);

        tvIndicator.setImageDrawable(getResources().getDrawable(R.drawable.brightness));
        indicatorType = 0;
        seekBar2.setProgress((int) ((lastBrightness+1) * 50));



        // Each tab shows the unfiltered base again, highlights its own label after changeTextColor
        // whitens all five, resets only its own value and moves the bar to that default.
        llBrightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageView.setImageBitmap(resized);
                changeTextColor();
                txtb.setTextColor(Color.parseColor("#2fdf84"));

                tvIndicator.setImageDrawable(getResources().getDrawable(R.drawable.brightness));
                indicatorType = 0;
                lastBrightness=0.0f;
                seekBar2.setProgress(50);
            }
        });

        llContrast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageView.setImageBitmap(resized);
                changeTextColor();
                txtc.setTextColor(Color.parseColor("#2fdf84"));
                tvIndicator.setImageDrawable(getResources().getDrawable(R.drawable.opacity));
                indicatorType = 1;
                lastContrast=1.0f;
                // Contrast uses progress/25, so neutral 1.0 sits at progress 25, while brightness
                // and saturation sit at 50.
                seekBar2.setProgress( 25);

            }
        });

        llSaturation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageView.setImageBitmap(resized);
                changeTextColor();
                txts.setTextColor(Color.parseColor("#2fdf84"));
                tvIndicator.setImageDrawable(getResources().getDrawable(R.drawable.saturation));
                indicatorType = 2;
                lastSaturation=1.0f;
                seekBar2.setProgress(50);


            }
        });

        llSharpness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageView.setImageBitmap(resized);
                changeTextColor();
                txtsh.setTextColor(Color.parseColor("#2fdf84"));
                tvIndicator.setImageDrawable(getResources().getDrawable(R.drawable.sharpness));
                indicatorType = 6;
                lastShareped=0.0f;
                // The bounds are reassigned before mapping. Example: (0 - (-4)) * 100 / (4 - (-4))
                // = 50.
                Sharpen_Min = -4.0f;
                Sharpen_Max = 4.0f;
                Sharpen_Min = -4.0f;
                seekBar2.setProgress(
                        Math.round(
                                (lastShareped - Sharpen_Min) * 100 / (Sharpen_Max - Sharpen_Min)
                        ));

            }
        });

        llVignette.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageView.setImageBitmap(resized);
                changeTextColor();
                txtv.setTextColor(Color.parseColor("#2fdf84"));
                tvIndicator.setImageDrawable(getResources().getDrawable(R.drawable.vignette));
                indicatorType = 7;
                lastVignette=0.75f;
                Vignette_Def=0.75f;
                Vignette_Max=0.75f;
                Vignette_Min=0.30f;
                // Example: (0.75 - 0.30) * 100 / (0.75 - 0.30) = 100, so the bar starts at its far
                // end.
                seekBar2.setProgress(
                        Math.round(
                                (lastVignette - Vignette_Min) * 100 / (Vignette_Max - Vignette_Min)
                        ));
            }
        });

        // Filters run only when the user releases the bar, not on every progress change, so
        // GPUImage work happens once per drag.
        seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {


                // Progress 0, 50 and 100 give brightness -1, 0 and +1.
                if(indicatorType == 0){
                    lastBrightness=seekBar.getProgress()/50.0f-1;
                    // Set bright image

                }
                // Progress 25 gives 1.0 and 50 gives 2.0. Saturation below uses /50, so 50 gives
                // 1.0.
                if (indicatorType == 1) {
                    //Set contrast image
                    lastContrast= seekBar.getProgress()/25.0f;
                }
                if (indicatorType == 2) {
                    //Set saturation image
                    lastSaturation= seekBar.getProgress()/50.0f;

                }

                if (indicatorType == 6) {
                    //Set sharpness image
                    float currentSeekValue = seekBar.getProgress() ;
                    // This inverts the tab's mapping: progress 75 gives -4 + 75 * 8 / 100 = 2.0.
                    lastShareped = Sharpen_Min +
                            (currentSeekValue * (Sharpen_Max - Sharpen_Min))/100;
                }
                if (indicatorType == 7) {

                    //Set vignette image
                    float currentSeekValue = seekBar.getProgress();
                    // Progress 0 gives 0.3 and progress 50 gives 0.3 + 50 * 0.45 / 100 = 0.525.
                    lastVignette = Vignette_Min +
                            (currentSeekValue * (Vignette_Max - Vignette_Min))/100;
                }

                // With indexselectImg set, this path builds one group with all current values.
                // Sharpen and vignette are added only when they differ from their defaults.
                if(indexselectImg != -1 && (indicatorType == 0 || indicatorType == 1 || indicatorType == 2 || indicatorType == 6 || indicatorType == 6))
                {
                    GPUImage mGPUImage = new GPUImage(ApplyFilterActivity.this);
                    GPUImageFilterGroup group = new GPUImageFilterGroup();
                    group.addFilter(new GPUImageBrightnessFilter(lastBrightness));
                    group.addFilter(new GPUImageContrastFilter(lastContrast));
                    group.addFilter(new GPUImageSaturationFilter(lastSaturation));
                    if (lastVignette != Vignette_Def) {
                        // The vignette is centred at (0.5, 0.5) and coloured black, with
                        // lastVignette as its start and 0.75 as its end.
                        group.addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, lastVignette, 0.75f));

                    }
                    if (lastShareped != Sharpen_Def) {
                        group.addFilter(new GPUImageSharpenFilter(lastShareped));
                    }

                    mGPUImage.setFilter(group);
                    Log.e("call mGPUImage", "================================1");
                    if (resized != null) {
                        mGPUImage.getBitmapWithFilterApplied(resized);
                        GPUImageAddBlendFilterV2 gpuImageAddBlend = new GPUImageAddBlendFilterV2();
                        gpuImageAddBlend.setBitmap(resized);
                        mGPUImage.setFilter(gpuImageAddBlend);
                    }
                } else {
                    // This is the path taken when neither index is set. Only the selected
                    // adjustment is applied to resized, so earlier tabs' values affect the image
                    // only if ll_reset has already baked them into resized.
                    if (indexselectImg == -1 && indexselect == -1)
                    {
                        GPUImage mGPUImage = new GPUImage(ApplyFilterActivity.this);
                        GPUImageFilterGroup group = new GPUImageFilterGroup();

                        if (indicatorType == 0) {
                            group.addFilter(new GPUImageBrightnessFilter(lastBrightness));
                        } else if (indicatorType == 1) {
                            group.addFilter(new GPUImageContrastFilter(lastContrast));
                        } else if (indicatorType == 2) {
                            group.addFilter(new GPUImageSaturationFilter(lastSaturation));
                        } else if (indicatorType == 6) {
                            // At the default sharpness or vignette, nothing is added and the group
                            // stays empty.
                            if (lastShareped != Sharpen_Def) {
                                group.addFilter(new GPUImageSharpenFilter(lastShareped));
                            }
                        } else if (indicatorType == 7) {
                            if (lastVignette != Vignette_Def) {
                                group.addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, lastVignette, 0.75f));
                            }
                        }
                        mGPUImage.setFilter(group);
                        Log.e("call mGPUImage", "================================2");
                        if (resized != null) {
                            // The first pass filters the base image into newBitmap.
                            Bitmap newBitmap = mGPUImage.getBitmapWithFilterApplied(resized);

                            // The second pass runs newBitmap through GPUImageAddBlendFilterV2,
                            // with resized set as its bitmap. The result becomes the displayed
                            // bcresized.
                            GPUImageAddBlendFilterV2 gpuImageAddBlend = new GPUImageAddBlendFilterV2();
                            gpuImageAddBlend.setBitmap(resized);

                            mGPUImage.setFilter(gpuImageAddBlend);
                            bcresized=mGPUImage.getBitmapWithFilterApplied(newBitmap);

                            imageView.setImageBitmap(bcresized);
                        }
                    }
                }
            }
        });
        // Commits the current result as the new base, so the next adjustment builds on it.
        llReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 resized = bcresized;
            }
        });
        // Restores every value to neutral and both bitmaps to Constants.bitmapMain. The seek bar
        // position itself is not moved here.
        llFullReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lastBrightness=0.0f;
                lastContrast=1.0f;
                 lastSaturation=1.0f;
                 lastShareped=0.0f;
                 lastVignette=0.75f;
                bcresized= Constants.bitmapMain;
                resized = bcresized;

               imageView.setImageBitmap(Constants.bitmapMain);

            }
        });


    }

    /**
     * Whitens all five labels so that the tab handler can then highlight exactly one.
     */
    public void changeTextColor() {
        txtb.setTextColor(Color.parseColor("#ffffff"));
        txtc.setTextColor(Color.parseColor("#ffffff"));
        txts.setTextColor(Color.parseColor("#ffffff"));
        txtsh.setTextColor(Color.parseColor("#ffffff"));
        txtv.setTextColor(Color.parseColor("#ffffff"));
    }

    @Override
    public void onClick(View view) {
                // Dispatches by view id: back closes the activity, and done opens the save dialog
                // with a large native ad in Admob_Native_Frame.
                int id = view.getId();
                if (id == R.id.btn_bckprass) {
                    finish();
                } else if (id == R.id.btn_done) {
                    Dialog dialog=new Dialog(this,R.style.ThemeWithCorners);
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.save_dialogs);
                    FrameLayout frameLayout=dialog.findViewById(R.id.Admob_Native_Frame);
                    AdGoogle.getInstance().showNativeBig(this,frameLayout);
                    Button btn_image=dialog.findViewById(R.id.btn_image);
                    Button btn_template=dialog.findViewById(R.id.btn_template);
                    // Only the image button saves. The template button just closes the dialog.
                    btn_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            saveBitmap();
                        }
                    });
                    btn_template.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                        }
                    });
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {

                        }
                    });
                    dialog.show();

                }
            }



    private void saveBitmap() {
        // The progress dialog is not cancelable, so it closes only through the worker thread's
        // dismiss calls. Each exit path ends in the finally block.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getResources().getString(R.string.plzwait));
        dialog.setCancelable(false);
        dialog.show();
        // Cleared before the thread starts, so the dismiss listener sees true only after a
        // successful compress in this run.
        checkMemory = false;

        final Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    // Images go to a folder under the public DCIM directory. If the folder cannot
                    // be created, a toast is posted to the UI thread and the thread returns; the
                    // finally block still dismisses the dialog with checkMemory false.
                    File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Auto Background Changer");
                    if (!directory.exists()) {
                        if (!directory.mkdirs()) {
                            Log.d("", "Can't create directory to save image.");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.create_dir_err), Toast.LENGTH_LONG).show();
                                }
                            });
                            return;
                        }
                    }
                    // The millisecond timestamp gives each save its own name, such as
                    // Photo_<millis>.jpg.
                    String name = "Photo_" + System.currentTimeMillis();
                    String imgname = name + ".jpg";
                    filename = directory.getPath() + File.separator + imgname;
                    File photo = new File(filename);
                    try {
                        if (!photo.exists()) {
                            photo.createNewFile();
                        }
                        final FileOutputStream fileOutputStream = new FileOutputStream(photo);
                        // A same-size copy is filled with white before bcresized is drawn over it,
                        // because JPEG has no alpha and transparent pixels would otherwise lose
                        // their colour.
                        final Bitmap newBitmap = Bitmap.createBitmap(bcresized.getWidth(), bcresized.getHeight(), bcresized.getConfig());
                        Canvas canvas = new Canvas(newBitmap);
                        canvas.drawColor(Color.WHITE);
                        canvas.drawBitmap(bcresized, 0, 0, null);
                        // The compress result decides what happens after the dialog closes. An
                        // exception before this line leaves checkMemory false, as saveBitmap set it.
                        checkMemory = newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        Log.e("save ==========", "done");
                        // Only the white-backed copy is recycled. bcresized stays on screen and
                        // usable.
                        if (newBitmap != null && !newBitmap.isRecycled()) {
                            newBitmap.recycle();
                        }
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // A media-scanner broadcast makes the new file visible to gallery apps.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(photo)));
                    // Holds the progress dialog on screen for one second before dismissing it.
                    Thread.sleep(1000);
                    dialog.dismiss();
                } catch (Exception e) {
                } finally {
                    // Runs on every path, including early returns and swallowed exceptions, so the
                    // dialog never stays open.
                    dialog.dismiss();
                }
            }
        });
        thread.start();
        // Runs on the UI thread after the worker's dismissal and picks the next step from
        // checkMemory.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (checkMemory) {

                    // The share activity starts only from the ad callback, with the saved path and
                    // the "Poster" mode as extras.
                    InterAd.getInstance().showAd(ApplyFilterActivity.this, new MyCallbackAds() {
                        @Override
                        public void callbackCall() {
                            Log.e("filename", "========" + filename);
                            Intent intent = new Intent(ApplyFilterActivity.this, AutoCutBg_NewShareActivity.class);
                            intent.putExtra("path", filename);
                            intent.putExtra("way", "Poster");
                            startActivity(intent);
                        }
                    });
                }
                else
                    {
                    // A failed or skipped compress leads here: an alert with the memoryerror text
                    // and a single OK button that closes it.
                    new AlertDialog.Builder(ApplyFilterActivity.this, android.R.style.Theme_DeviceDefault_Dialog).setMessage(Constants.getSpannableString(ApplyFilterActivity.this, Typeface.DEFAULT, R.string.memoryerror)).setPositiveButton(Constants.getSpannableString(ApplyFilterActivity.this, Typeface.DEFAULT, R.string.ok), new AlertDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                }
            }
        });
    }
    ///    ================================Internet Check================================
    @Override
    public void onResume() {
        // Registering the activity on the bus lets onEvent receive posts. NetworkEvents starts
        // monitoring here, and onPause undoes both steps.
        busWrapper.register(this);
        networkEvents.register();
        super.onResume();
    }

    @Override
    public void onPause() {
        // Unregisters in the reverse pairing, so no connectivity events arrive while the activity
        // is paused.
        busWrapper.unregister(this);
        networkEvents.unregister();
        super.onPause();
    }

    private BusWrapper busWrapper;

    /**
     * Adapts the Otto Bus to the NetworkEvents BusWrapper interface by passing register,
     * unregister and post straight through.
     */
    private BusWrapper getOttoBusWrapper(final Bus eventBus) {
        return new BusWrapper() {

            @Override
            public void register(Object object) {
                eventBus.register(object);
            }

            @Override
            public void unregister(Object object) {
                eventBus.unregister(object);
            }

            @Override
            public void post(Object event) {
                eventBus.post(event);
            }
        };
    }

    /**
     * Otto calls this for each ConnectivityChanged posted while the activity is registered. It
     * logs the connectivity status and mobile network type, then calls
     * Config.isNetworkAvailableContex with this activity.
     */
    @Subscribe
    public void onEvent(ConnectivityChanged event) {
        Log.e("TAG", "===" + event.getConnectivityStatus().toString());
        Log.e("TAG", "===" + event.getMobileNetworkType().toString());
        Config.isNetworkAvailableContex(this);
    }
///    ================================Internet Check================================
}
