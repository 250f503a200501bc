/*
 * Robolectric tests of the filter screen, driven through a known 8x8 picture. setUp puts the
 * picture in the shared static Constants.bitmapMain and then launches ApplyFilterActivity, so the
 * screen opens on it. apply() then picks a tool, moves the slider, simulates the release and reads
 * one pixel of the preview ImageView. The tests compare those pixels with the known GREY, LIGHT
 * and RED values, check that Reset and Full reset change what a tool starts from, and check the
 * Done and Save image flow, including a folder that cannot be created.
 */
package com.torveno.removebackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.torveno.removebackground.autocut_WASticker.utils.Constants;
import com.torveno.removebackground.autocut_autobgchanger.AutoCutBg_NewShareActivity;
import com.torveno.removebackground.autocut_filter.ApplyFilterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    /**
     * Opaque grey with 0x80 in every channel, so a channel above or below 0x80 shows a tool
     * brightened or darkened it.
     */
    private static final int GREY = 0xFF808080;
    private static final int LIGHT = 0xFFC0C0C0;
    /**
     * Red channel 0xC0, green and blue 0x40: the only pixel with colour, used by saturation and
     * sharpness.
     */
    private static final int RED = 0xFFC04040;

    private ApplyFilterActivity activity;

    /** 8x8 mid grey with a transparent corner (0,0), a light grey (2,2) and a reddish centre (4,4). */
    @Before
    public void setUp() {
        // Row-major 8x8, with index y * 8 + x: 2 * 8 + 2 = 18 is (2,2) and 4 * 8 + 4 = 36 is
        // (4,4).
        int[] pixels = new int[64];
        Arrays.fill(pixels, GREY);
        // Grey colour but alpha 0, so the transparency checks look at the alpha channel only.
        pixels[0] = 0x00808080;
        pixels[2 * 8 + 2] = LIGHT;
        pixels[4 * 8 + 4] = RED;
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, 8, 0, 0, 8, 8);
        // Set before setupActivity, because the activity is created afterwards and is expected to
        // show this bitmap.
        Constants.bitmapMain = bitmap;
        activity = Robolectric.setupActivity(ApplyFilterActivity.class);
    }

    private Bitmap preview() {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.img_main)).getDrawable()).getBitmap();
    }

    /**
     * Robolectric's setProgress does not call onStopTrackingTouch, so the listener is called by
     * hand to stand for releasing the slider, after the tool has been chosen.
     */
    private int apply(int tool, int progress, int x, int y) {
        activity.findViewById(tool).performClick();
        SeekBar seekBar = activity.findViewById(R.id.seekbar_filter);
        seekBar.setProgress(progress);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        return preview().getPixel(x, y);
    }

    /** Each tool changes the preview in its own way on release, and transparent pixels stay transparent. */
    @Test
    public void eachToolChangesThePictureWhenTheSliderIsReleased() {
        // Brightness 75 lifts (1,1) from 0x80. The transparent corner (0,0) must keep alpha 0.
        assertTrue(Color.red(apply(R.id.ll_brightness, 75, 1, 1)) > 0x80);
        assertEquals(0, Color.alpha(preview().getPixel(0, 0)));

        // Nothing is committed in this test, so each tool starts again from the original picture
        // (see the reset test). Contrast pushes LIGHT (2,2) above 0xC0.
        assertTrue(Color.red(apply(R.id.ll_contrast, 50, 2, 2)) > 0xC0);

        // Saturation widens the red pixel's channels, red above 0xC0 and green below 0x40, while
        // colourless LIGHT at (2,2) stays exactly the same.
        int red = apply(R.id.ll_saturation, 100, 4, 4);
        assertTrue(Color.red(red) > 0xC0 && Color.green(red) < 0x40);
        assertEquals(LIGHT, preview().getPixel(2, 2));

        // (4,3) is a grey neighbour of the red centre, and sharpening drives its red channel below
        // 0x80. (6,6), inside plain grey, is unchanged.
        assertTrue(Color.red(apply(R.id.ll_sharpness, 100, 4, 3)) < 0x80);
        assertEquals(GREY, preview().getPixel(6, 6));

        // Vignette at progress 0 darkens the corner (7,7) but leaves the centre exactly RED and
        // the transparent pixel transparent.
        assertTrue(Color.red(apply(R.id.ll_vignette, 0, 7, 7)) < 0x80);
        assertEquals(RED, preview().getPixel(4, 4));
        assertEquals(0, Color.alpha(preview().getPixel(0, 0)));
    }

    /** A tool shows the committed base; Reset commits the preview, Full reset goes back to the original. */
    @Test
    public void resetKeepsThePreviewAndFullResetRestoresTheOriginal() {
        // Brightness is left uncommitted, so switching to contrast shows the unchanged GREY at
        // (1,1).
        apply(R.id.ll_brightness, 75, 1, 1);
        activity.findViewById(R.id.ll_contrast).performClick();
        assertEquals(GREY, preview().getPixel(1, 1));

        // After Reset, the next tool starts from the brightened pixel, which shows Reset committed
        // the preview.
        int brighter = apply(R.id.ll_brightness, 75, 1, 1);
        activity.findViewById(R.id.ll_reset).performClick();
        activity.findViewById(R.id.ll_contrast).performClick();
        assertEquals(brighter, preview().getPixel(1, 1));

        // Full reset puts back the very same Bitmap object (assertSame), and brightness then
        // starts from GREY again.
        activity.findViewById(R.id.ll_full_reset).performClick();
        assertSame(Constants.bitmapMain, preview());
        activity.findViewById(R.id.ll_brightness).performClick();
        assertEquals(GREY, preview().getPixel(1, 1));
    }

    /** Done, then Save image, writes the picture to DCIM/Auto Background Changer and opens the share screen with it; without that folder it says so and stays. */
    @Test
    public void saveImageWritesTheFileAndOpensTheShareScreen() throws Exception {
        apply(R.id.ll_brightness, 75, 1, 1);
        activity.findViewById(R.id.btn_done).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_image).performClick();
        // Waits until an activity start is recorded, because the share screen is not expected to
        // start at the moment of the click.
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(AutoCutBg_NewShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("path"));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "Auto Background Changer"), saved.getParentFile());
        // inJustDecodeBounds reads only the size, and 8x8 confirms the whole picture was written.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), bounds);
        assertEquals(8, bounds.outWidth);
        assertEquals(8, bounds.outHeight);

        File folder = saved.getParentFile();
        // The folder is renamed away and replaced with a symlink to a path under the saved file's
        // name. A file cannot hold a sub-folder, so the folder can neither be used nor created,
        // and the error path is expected: the create_dir_err toast, the progress dialog dismissed,
        // and no activity started.
        assertTrue(folder.renameTo(new File(folder.getPath() + " old")));
        Files.createSymbolicLink(folder.toPath(), new File(folder.getPath() + " old", saved.getName() + "/folder").toPath());
        activity.findViewById(R.id.btn_done).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_image).performClick();
        // The latest dialog right after Save image is kept, so its dismissal can be awaited later.
        Dialog progress = ShadowDialog.getLatestDialog();
        TestSupport.waitUntil(() -> activity.getString(R.string.create_dir_err).equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.waitUntil(() -> !progress.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
