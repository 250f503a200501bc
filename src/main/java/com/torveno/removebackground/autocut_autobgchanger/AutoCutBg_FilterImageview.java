/*
 * Shows a bitmap and re-renders it through contrast, brightness and saturation filters built from
 * three stored slider values. setOrgBit keeps a private copy of the source and displays it, and
 * the setters change the slider values. applyFilters runs the GPUImage filter group on a worker
 * thread behind a modal progress dialog, then displays the result when the dialog closes. orgBit
 * is the unfiltered source each run starts from, and tempBit holds the latest output.
 */
package com.torveno.removebackground.autocut_autobgchanger;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.torveno.removebackground.R;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

public class AutoCutBg_FilterImageview extends ImageView {

    public GPUImage gpuImage;
    /**
     * Slider positions passed to the filter adjusters; brightness is offset by 25 in applyFilters,
     * so its default of 25 reaches the adjuster as 50, the same as the contrast and saturation
     * defaults.
     */
    public int brSeekVal = 25, coSeekVal = 50, saSeekVal = 50;
    public Bitmap tempBit, orgBit;
    public Context ctx;

    public AutoCutBg_FilterImageview(Context context) {
        super(context);
        ctx = context;
        gpuImage = new GPUImage(ctx);
    }

    public AutoCutBg_FilterImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
        ctx = context;
        gpuImage = new GPUImage(ctx);
    }

    public AutoCutBg_FilterImageview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ctx = context;
        gpuImage = new GPUImage(ctx);
    }

    /**
     * Needs orgBit to be set first; each call builds a new filter group from the current slider
     * values and applies it to orgBit, not to the previous output, so earlier runs do not stack.
     */
    public void applyFilters() {
        final ProgressDialog progressDialog = ProgressDialog.show(ctx, "", getResources().getString(R.string.processing_image), true);
        // The user cannot cancel the dialog, so it closes only when the worker thread finishes,
        // whether or not filtering succeeded.
        progressDialog.setCancelable(false);

        new Thread(new Runnable() {
            public void run() {
                try {
                    GPUImageFilter gpuImageFilterCo = AutoCutBg_GPUImageFilterTools.createFilterForType(ctx, AutoCutBg_GPUImageFilterTools.FilterType.CONTRAST);
                    GPUImageFilter gpuImageFilterBr = AutoCutBg_GPUImageFilterTools.createFilterForType(ctx, AutoCutBg_GPUImageFilterTools.FilterType.BRIGHTNESS);
                    GPUImageFilter gpuImageFilterSa = AutoCutBg_GPUImageFilterTools.createFilterForType(ctx, AutoCutBg_GPUImageFilterTools.FilterType.SATURATION);

                    new AutoCutBg_GPUImageFilterTools.FilterAdjuster(gpuImageFilterCo).adjust(coSeekVal);
                    // The brightness slider value is shifted before adjustment, e.g. a slider
                    // value of 0 is adjusted as 25 and a value of 25 as 50.
                    new AutoCutBg_GPUImageFilterTools.FilterAdjuster(gpuImageFilterBr).adjust(25 + brSeekVal);
                    new AutoCutBg_GPUImageFilterTools.FilterAdjuster(gpuImageFilterSa).adjust(saSeekVal);

                    GPUImageFilterGroup gpuImageFilter = new GPUImageFilterGroup();

                    // Filters run in the order they are added: contrast, then brightness, then
                    // saturation.
                    gpuImageFilter.addFilter(gpuImageFilterCo);
                    gpuImageFilter.addFilter(gpuImageFilterBr);
                    gpuImageFilter.addFilter(gpuImageFilterSa);

                    gpuImage.setFilter(gpuImageFilter);
                    gpuImage.requestRender();
                    // On out-of-memory, shrink the source bitmap by 10% and try again
                    while (true) {
                        try {
                            // Each out-of-memory failure replaces orgBit with a copy 90% as wide
                            // and as high, e.g. 4000x3000 becomes 3600x2700 and then 3240x2430;
                            // the smaller source stays in orgBit for later runs too.
                            tempBit = gpuImage.getBitmapWithFilterApplied(orgBit);
                            break;
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                            orgBit = Bitmap.createScaledBitmap(orgBit, (int) (0.9 * orgBit.getWidth()), (int) (0.9 * orgBit.getHeight()), true);
                        }
                    }
                } catch (Exception | OutOfMemoryError e) {
                    e.printStackTrace();
                }

                // Dismissing the dialog triggers the listener registered below, so the result is
                // put on screen from the dialog's callback rather than directly from this worker
                // thread.
                progressDialog.dismiss();
            }
        }).start();
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // A null tempBit, as after a first run that failed, leaves the currently shown
                // image in place.
                if (tempBit != null) {
                    setImageBitmap(tempBit);
                }
            }
        });
    }


    public Bitmap getOrgBit() {
        return orgBit;
    }

    /**
     * Stores a mutable copy and recycles the bitmap that was passed in, so the caller must not
     * draw or read the argument afterwards.
     */
    public void setOrgBit(Bitmap orgbit) {
        orgBit = orgbit.copy(orgbit.getConfig(), true);
        orgbit.recycle();
        setImageBitmap(orgBit);
    }


    public int getCoSeekVal() {
        return this.coSeekVal;
    }

    public void setCoSeekVal(int s) {
        this.coSeekVal = s;
    }

    public int getBrSeekVal() {
        return this.brSeekVal;
    }

    public void setBrSeekVal(int s) {
        this.brSeekVal = s;
    }

    public int getSaSeekVal() {
        return this.saSeekVal;
    }

    public void setSaSeekVal(int s) {
        this.saSeekVal = s;
    }
}
