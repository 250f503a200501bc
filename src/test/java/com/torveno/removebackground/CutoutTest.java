/*
 * Robolectric tests of the cut-out flow: erasing a solid red photo, handing the cut-out to the
 * feather screen, feathering, the save dialogs and their branches, the cut-out gestures, and the
 * lock badge on background tiles. Helpers write a photo into the cache directory and open the
 * eraser with its URI, press Done and build the feather activity from the intent it starts, and
 * build multi-pointer MotionEvents. Saves finish in the background, so tests poll for started
 * activities, toasts and dialogs. Several checks read static fields of
 * AutoCutBg_EditEraserActivity set while the eraser runs.
 */
package com.torveno.removebackground;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torveno.removebackground.ads_autocut.SharedPref;
import com.torveno.removebackground.autocut_WASticker.main.AutoCutBg_ThumbnailActivity;
import com.torveno.removebackground.autocut_autobgchanger.AdapterRecyclerRes;
import com.torveno.removebackground.autocut_autobgchanger.AutoCutBg_BorderFeatherActivity;
import com.torveno.removebackground.autocut_autobgchanger.AutoCutBg_EditEraserActivity;
import com.torveno.removebackground.autocut_autobgchanger.AutoCutBg_NewShareActivity;
import com.torveno.removebackground.autocut_cropper.util.Config;
import com.torveno.removebackground.autocut_more_bg.MoreBGActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CutoutTest {

    private static final int RED = Color.RED;

    /**
     * Returns null when the view shows no BitmapDrawable.
     */
    private static Bitmap shown(ImageView view) {
        Drawable drawable = view.getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    private static void touch(View view, int action, float... xy) {
        // xy is flat: pointer i sits at (xy[2i], xy[2i+1]) and gets id i, so four numbers make a
        // two-pointer event.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // After the coordinates come meta state 0, button state 0, x and y precision 1, then
        // device, edge flags, source and flags all 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        // The event is recycled once the view has handled it.
        event.recycle();
    }

    private static AutoCutBg_EditEraserActivity openEraser() throws Exception {
        // Defaults to a 640x480 photo.
        return openEraser(640, 480);
    }

    private static AutoCutBg_EditEraserActivity openEraser(int width, int height) throws Exception {
        File photo = TestSupport.writePhoto(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png"), width, height, RED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoCutBg_EditEraserActivity.class).setData(Uri.fromFile(photo));
        // setup takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(AutoCutBg_EditEraserActivity.class, intent).setup().get();
    }

    /**
     * Asserts that Done started the feather screen and builds that screen from the same intent,
     * extras included.
     */
    private static AutoCutBg_BorderFeatherActivity done(AutoCutBg_EditEraserActivity eraser) {
        eraser.findViewById(R.id.btn_done).performClick();
        Intent next = shadowOf(eraser).getNextStartedActivity();
        assertEquals(AutoCutBg_BorderFeatherActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AutoCutBg_BorderFeatherActivity.class, next).setup().get();
    }

    private static Intent waitForStart(Activity activity) throws Exception {
        // A one-element array lets the lambda store the intent it finds; the poll ends at the
        // first recorded start.
        Intent[] started = new Intent[1];
        TestSupport.waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    /** Erasing a photo, feathering the cut-out and saving it as a high-resolution PNG reaches the share screen. */
    @Test
    public void eraseFeatherSaveAndShare() throws Exception {
        AutoCutBg_EditEraserActivity eraser = openEraser();
        // The statics keep the photo's original size, even though the working bitmap is rescaled.
        assertEquals(640, AutoCutBg_EditEraserActivity.orgBitWidth);
        assertEquals(480, AutoCutBg_EditEraserActivity.orgBitHeight);
        ImageView picture = eraser.findViewById(R.id.main_img);
        Bitmap work = shown(picture);
        // The working bitmap is scaled to the screen width with the 4:3 ratio kept: width w gives
        // height w * 3 / 4.
        int width = eraser.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, work.getWidth());
        assertEquals(width * 3 / 4, work.getHeight());

        // Drags from the centre to a quarter of the view's width to the right.
        float cx = picture.getWidth() / 2f, cy = picture.getHeight() / 2f;
        touch(picture, MotionEvent.ACTION_DOWN, cx, cy);
        touch(picture, MotionEvent.ACTION_MOVE, cx + picture.getWidth() / 4f, cy);
        touch(picture, MotionEvent.ACTION_UP, cx + picture.getWidth() / 4f, cy);
        // Pixels on the stroke become fully transparent (0); the top row and a point a quarter of
        // the height below the stroke stay red.
        int bx = work.getWidth() / 2, by = work.getHeight() / 2;
        assertEquals(0, work.getPixel(bx, by));
        assertEquals(0, work.getPixel(bx + work.getWidth() / 4, by));
        assertEquals(RED, work.getPixel(bx, 2));
        assertEquals(RED, work.getPixel(bx + work.getWidth() / 8, by + work.getHeight() / 4));

        RecyclerView tiles = eraser.findViewById(R.id.rv_tiles);
        // Tapping the third tile sets curBgType to 3.
        tiles.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imageView1).performClick();
        assertEquals(3, AutoCutBg_EditEraserActivity.curBgType);
        Bitmap tile = BitmapFactory.decodeResource(eraser.getResources(), R.drawable.tbg2);
        Bitmap backdrop = ((BitmapDrawable) picture.getBackground()).getBitmap();
        // Row 1 of the tbg2 tile must match row 1 + tile height of the backdrop, which shows that
        // the tile repeats down the view.
        int[] expected = new int[tile.getWidth()], actual = new int[tile.getWidth()];
        tile.getPixels(expected, 0, tile.getWidth(), 0, 1, tile.getWidth(), 1);
        backdrop.getPixels(actual, 0, tile.getWidth(), 0, 1 + tile.getHeight(), tile.getWidth(), 1);
        assertArrayEquals(expected, actual);

        // The static cut-out is a different bitmap from the working one, yet it keeps the erased
        // pixel; the feather screen shows that same object.
        AutoCutBg_BorderFeatherActivity feather = done(eraser);
        Bitmap cutout = AutoCutBg_EditEraserActivity.bitmap;
        assertNotSame(work, cutout);
        assertEquals(0, cutout.getPixel(bx, by));
        ImageView main = feather.findViewById(R.id.main_img);
        assertSame(cutout, shown(main));
        assertTrue(main.getHeight() > 0);

        SeekBar seekBar = feather.findViewById(R.id.seekbar);
        SeekBar.OnSeekBarChangeListener slider = shadowOf(seekBar).getOnSeekBarChangeListener();
        // Feather 6 produces a new bitmap of the same size, and the test polls until it is shown.
        seekBar.setProgress(6);
        slider.onStopTrackingTouch(seekBar);
        TestSupport.waitUntil(() -> shown(main) != cutout && shown(main) != null);
        assertEquals(cutout.getWidth(), shown(main).getWidth());
        assertEquals(cutout.getHeight(), shown(main).getHeight());
        // Feather 0 shows the original cut-out object again.
        seekBar.setProgress(0);
        slider.onStopTrackingTouch(seekBar);
        assertSame(cutout, shown(main));

        // Save, then PNG, opens the resolution dialog, where the sticker option is hidden.
        feather.findViewById(R.id.save_image_btn).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.btn_save_png);
        Dialog resolution = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, resolution.findViewById(R.id.btn_add_wasticker).getVisibility());
        // The btn_add_bg label ends with the full 640 x 480; btn_save_png offers 384 x 288, three
        // fifths of it.
        assertTrue(((TextView) resolution.findViewById(R.id.btn_add_bg)).getText().toString().endsWith("640 x 480"));
        assertTrue(((TextView) resolution.findViewById(R.id.btn_save_png)).getText().toString().endsWith("384 x 288"));
        click(resolution, R.id.btn_save_png);
        Intent share = waitForStart(feather);
        assertEquals(AutoCutBg_NewShareActivity.class.getName(), share.getComponent().getClassName());
        // The file is saved under the public DCIM directory in an "Auto Background Changer"
        // folder.
        String path = share.getStringExtra("path");
        assertTrue(path.startsWith(new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "Auto Background Changer").getPath()));
        // The saved 384x288 PNG keeps transparency: its centre (192, 144) matches the erased
        // centre, and its top row stays red.
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(384, saved.getWidth());
        assertEquals(288, saved.getHeight());
        assertEquals(0, Color.alpha(saved.getPixel(192, 144)));
        assertEquals(RED, saved.getPixel(192, 3));
    }

    /** JPG goes to the share screen, a WASticker opens the sticker grid, Add background after it needs the network, a failed save, or a folder that cannot be made, offers the resolutions again. */
    @Test
    public void saveBranches() throws Exception {
        AutoCutBg_BorderFeatherActivity feather = done(openEraser());
        View save = feather.findViewById(R.id.save_image_btn);

        // JPG, then the full-size button, goes to the share screen with showTbg false and a
        // 640x480 .jpg file.
        save.performClick();
        click(ShadowDialog.getLatestDialog(), R.id.btn_save_jpg);
        click(ShadowDialog.getLatestDialog(), R.id.btn_add_bg);
        Intent share = waitForStart(feather);
        assertEquals(AutoCutBg_NewShareActivity.class.getName(), share.getComponent().getClassName());
        assertFalse(share.getBooleanExtra("showTbg", true));
        assertTrue(share.getStringExtra("path").endsWith(".jpg"));
        Bitmap jpg = BitmapFactory.decodeFile(share.getStringExtra("path"));
        assertEquals(640, jpg.getWidth());
        assertEquals(480, jpg.getHeight());

        // Choosing WASticker and then btn_save_jpg opens the sticker thumbnails with a 384px-wide
        // PNG in feather.filename.
        save.performClick();
        click(ShadowDialog.getLatestDialog(), R.id.btn_add_wasticker);
        click(ShadowDialog.getLatestDialog(), R.id.btn_save_jpg);
        assertEquals(AutoCutBg_ThumbnailActivity.class.getName(), waitForStart(feather).getComponent().getClassName());
        assertTrue(feather.filename.endsWith(".png"));
        assertEquals(384, BitmapFactory.decodeFile(feather.filename).getWidth());

        // Add background in the first dialog opens MoreBGActivity after saving at the full
        // 640x480.
        save.performClick();
        click(ShadowDialog.getLatestDialog(), R.id.btn_add_bg);
        assertEquals(MoreBGActivity.class.getName(), waitForStart(feather).getComponent().getClassName());
        Bitmap full = BitmapFactory.decodeFile(feather.filename);
        assertEquals(640, full.getWidth());
        assertEquals(480, full.getHeight());

        // With no active network, Add background shows the toast and starts nothing.
        ConnectivityManager connectivity = (ConnectivityManager) feather.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        save.performClick();
        click(ShadowDialog.getLatestDialog(), R.id.btn_add_bg);
        TestSupport.waitUntil(() -> "please connect internet.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(feather).getNextStartedActivity());

        // Deleting the source photo after PNG is chosen makes the next save fail, which raises the
        // resolution error alert and starts nothing.
        save.performClick();
        click(ShadowDialog.getLatestDialog(), R.id.btn_save_png);
        File photo = new File(AutoCutBg_EditEraserActivity.selectedImageUri.getPath());
        assertTrue(photo.delete());
        click(ShadowDialog.getLatestDialog(), R.id.btn_add_bg);
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(feather.getString(R.string.resolution_error_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(shadowOf(feather).getNextStartedActivity());
        // The photo is written again before retrying, so the repeated dialog can save.
        TestSupport.writePhoto(photo, 640, 480, RED);
        Dialog error = ShadowAlertDialog.getLatestAlertDialog();
        ((AlertDialog) error).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button reopens the resolution dialog, where btn_add_bg has no click
        // listener and btn_save_png has one.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != error);
        Dialog again = ShadowDialog.getLatestDialog();
        assertFalse(again.findViewById(R.id.btn_add_bg).hasOnClickListeners());
        assertTrue(again.findViewById(R.id.btn_save_png).hasOnClickListeners());

        // The save folder is moved aside and replaced by a symlink to a path below a regular file,
        // so the folder cannot be created.
        File folder = new File(feather.filename).getParentFile();
        assertTrue(folder.renameTo(new File(folder.getPath() + " old")));
        Files.createSymbolicLink(folder.toPath(), new File(photo, "folder").toPath());
        click(again, R.id.btn_save_png);
        Dialog progress = ShadowDialog.getLatestDialog();
        // That failure shows a toast, closes the progress dialog and raises a new resolution error
        // alert.
        TestSupport.waitUntil(() -> "Can't create directory to save image.".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.waitUntil(() -> !progress.isShowing() && ShadowAlertDialog.getLatestAlertDialog() != error);
        assertEquals(feather.getString(R.string.resolution_error_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    /** A feather too wide for a thin photo leaves the cut-out on show, unfeathered. */
    @Test
    public void featherTooWideForTheCutoutKeepsItShown() throws Exception {
        // On a 640x20 photo, feather 25 ends with the progress dialog closed and the unfeathered
        // static cut-out still shown.
        AutoCutBg_BorderFeatherActivity feather = done(openEraser(640, 20));
        SeekBar seekBar = feather.findViewById(R.id.seekbar);
        seekBar.setProgress(25);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        Dialog progress = ShadowDialog.getLatestDialog();
        TestSupport.waitUntil(() -> !progress.isShowing());
        assertSame(AutoCutBg_EditEraserActivity.bitmap, shown(feather.findViewById(R.id.main_img)));
    }

    /** On the feather screen one finger drags the cut-out, two pinch-scale and rotate it. */
    @Test
    public void cutOutDragsScalesAndRotates() throws Exception {
        View cutout = done(openEraser()).findViewById(R.id.main_img);
        // A one-finger drag from (10, 10) to (30, 50) translates by (20, 40).
        touch(cutout, MotionEvent.ACTION_DOWN, 10, 10);
        touch(cutout, MotionEvent.ACTION_MOVE, 30, 50);
        touch(cutout, MotionEvent.ACTION_UP, 30, 50);
        assertEquals(20f, cutout.getTranslationX(), 0.01f);
        assertEquals(40f, cutout.getTranslationY(), 0.01f);

        // Pointers start at (0, 0) and (100, 0), and the second moves to (0, 200). Their distance
        // goes from 100 to 200, giving scale 2, and the angle turns from 0° to 90°.
        touch(cutout, MotionEvent.ACTION_DOWN, 0, 0);
        // A pointer-down for pointer index 1: the index is shifted into the action's pointer bits.
        touch(cutout, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 100, 0);
        touch(cutout, MotionEvent.ACTION_MOVE, 0, 0, 0, 200);
        assertEquals(2f, cutout.getScaleX(), 0.01f);
        assertEquals(2f, cutout.getScaleY(), 0.01f);
        assertEquals(90f, cutout.getRotation(), 0.01f);
    }

    /** Tiles past position 10 show the lock unless purchased, deferred or unlocked. */
    @Test
    public void lockShowsPastPositionTenUnlessPurchasedDeferredOrUnlocked() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Twelve tiles, so positions 10 and 11 sit on either side of the lock boundary.
        int[] icons = new int[12];
        Arrays.fill(icons, R.drawable.tbg);
        AdapterRecyclerRes adapter = new AdapterRecyclerRes(activity, icons, false);
        FrameLayout parent = new FrameLayout(activity);
        // Holders are created with view types 10 and 11, and each is bound at the position of the
        // same number.
        AdapterRecyclerRes.ViewHolder atTen = adapter.onCreateViewHolder(parent, 10);
        AdapterRecyclerRes.ViewHolder atEleven = adapter.onCreateViewHolder(parent, 11);
        adapter.onBindViewHolder(atTen, 10);
        adapter.onBindViewHolder(atEleven, 11);
        assertEquals(View.GONE, atTen.imageView2.getVisibility());
        assertEquals(View.VISIBLE, atEleven.imageView2.getVisibility());

        // PURCHASED alone hides the lock; it is reset to false before PURCHASE_LATER is checked,
        // so each flag is tested by itself.
        SharedPref.setBoolean(activity, Config.PURCHASED, true);
        adapter.onBindViewHolder(atEleven, 11);
        assertEquals(View.GONE, atEleven.imageView2.getVisibility());
        SharedPref.setBoolean(activity, Config.PURCHASED, false);
        SharedPref.setBoolean(activity, Config.PURCHASE_LATER, true);
        adapter.onBindViewHolder(atEleven, 11);
        assertEquals(View.GONE, atEleven.imageView2.getVisibility());
        // With both flags false the lock shows again, until setUnlocked(true) hides it.
        SharedPref.setBoolean(activity, Config.PURCHASE_LATER, false);
        adapter.onBindViewHolder(atEleven, 11);
        assertEquals(View.VISIBLE, atEleven.imageView2.getVisibility());
        adapter.setUnlocked(true);
        adapter.onBindViewHolder(atEleven, 11);
        assertEquals(View.GONE, atEleven.imageView2.getVisibility());
    }
}
