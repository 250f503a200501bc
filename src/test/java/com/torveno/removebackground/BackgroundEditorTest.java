/*
 * Robolectric tests that drive SetBGActivity, with the FileImageDecoder shadow installed, through
 * each tab panel and the Done button. Before each test a 4x4 cut-out of rgb(80, 40, 20) goes into
 * the static AutoCutBg_BorderFeatherActivity.bitmap, so onCreate has a cut-out to copy. After each
 * test the statics are cleared so nothing leaks into the next. Helpers open the activity, switch
 * tabs while checking that only the matching panel is visible, add stickers, and release sliders
 * and then wait for the progress dialog to close.
 */
package com.torveno.removebackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.torveno.removebackground.autocut_WASticker.utils.Constants;
import com.torveno.removebackground.autocut_autobgchanger.AutoCutBg_BorderFeatherActivity;
import com.torveno.removebackground.autocut_autobgchanger.AutoCutBg_FilterImageview;
import com.torveno.removebackground.autocut_autobgchanger.AutoCutBg_MultiTouchListener;
import com.torveno.removebackground.autocut_filter.ApplyFilterActivity;
import com.torveno.removebackground.autocut_more_bg.MoreBGActivity;
import com.torveno.removebackground.autocut_new_flow_bg.SetBGActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FileImageDecoder.class)
public class BackgroundEditorTest {

    /**
     * Must keep SetBGActivity's panel order, because showTab checks the visibility of each panel
     * by index.
     */
    private static final int[] PANELS = {R.id.panel_background, R.id.color_grid, R.id.panel_sticker, R.id.panel_text, R.id.panel_adjust};

    private SetBGActivity activity;
    private RecyclerView backgrounds;
    private RecyclerView stickers;

    @Before
    public void cutOut() {
        // The red value 80 is the base of the expected numbers in the adjust test.
        Bitmap cutout = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        cutout.eraseColor(Color.rgb(80, 40, 20));
        AutoCutBg_BorderFeatherActivity.bitmap = cutout;
    }

    @After
    public void clearStatics() {
        // Static fields outlive a test, so they are reset here.
        AutoCutBg_BorderFeatherActivity.bitmap = null;
        Constants.bitmapMain = null;
    }

    /** Bundled and downloaded .jpg backgrounds are listed and set on tap; More asks MoreBGActivity and sets its result. */
    @Test
    public void backgroundPanelSetsTheBackground() throws Exception {
        // sky_2.jpg is counted and note.png is not, so the list holds 3 bundled + 1 downloaded = 4
        // items.
        File filesDir = RuntimeEnvironment.getApplication().getFilesDir();
        TestSupport.writePhoto(new File(filesDir, "sky_2.jpg"), 30, 20, Color.RED);
        TestSupport.writePhoto(new File(filesDir, "note.png"), 8, 8, Color.RED);
        open(new Intent().putExtra("iscreated", false));
        ImageView bg = activity.findViewById(R.id.bg_img);
        assertEquals(4, backgrounds.getAdapter().getItemCount());
        // Position 1 is the second bundled background, bg_2.
        TestSupport.child(backgrounds, 1).findViewById(R.id.lay).performClick();
        assertEquals(R.drawable.bg_2, shadowOf(bg.getDrawable()).getCreatedFromResId());
        // Position 3 is the first downloaded file; the 30px width tells it apart from the bundled
        // images.
        TestSupport.child(backgrounds, 3).findViewById(R.id.lay).performClick();
        assertEquals(30, ((BitmapDrawable) bg.getDrawable()).getBitmap().getWidth());

        activity.findViewById(R.id.btn_more_bg).performClick();
        // Checks that both extras are sent, with iscreated false forwarded from the opening
        // intent.
        ShadowActivity.IntentForResult more = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MoreBGActivity.class.getName(), more.intent.getComponent().getClassName());
        assertTrue(more.intent.getBooleanExtra("isFromSet", false));
        assertFalse(more.intent.getBooleanExtra("iscreated", true));
        // receiveResult stands in for MoreBGActivity returning, and the 16px width proves the new
        // file was loaded.
        File chosen = TestSupport.writePhoto(new File(filesDir, "meadow_1.jpg"), 16, 12, Color.BLUE);
        shadowOf(activity).receiveResult(more.intent, Activity.RESULT_OK, new Intent().putExtra("result", chosen.getPath()));
        assertEquals(16, ((BitmapDrawable) bg.getDrawable()).getBitmap().getWidth());
    }

    /** The colour tab shows the swatches of R.array.bg_colors; a tap makes the background that colour. */
    @Test
    public void colourPanelColoursTheBackground() {
        open(new Intent());
        showTab(R.id.tab_color, 1);
        GridView grid = activity.findViewById(R.id.color_grid);
        // One cell for each colour string.
        assertEquals(activity.getResources().getStringArray(R.array.bg_colors).length, grid.getAdapter().getCount());
        // The third entry of bg_colors is expected to be #F44336. A null drawable shows that the
        // colour replaced the image.
        shadowOf(grid).performItemClick(2);
        ImageView bg = activity.findViewById(R.id.bg_img);
        assertNull(bg.getDrawable());
        assertEquals(Color.parseColor("#F44336"), ((ColorDrawable) bg.getBackground()).getColor());
    }

    /** A tap on a bundled sticker adds it to the canvas as a movable view. */
    @Test
    public void stickerPanelAddsAMovableSticker() {
        open(new Intent());
        showTab(R.id.tab_sticker, 2);
        // Position 2 is expected to be st_3.
        ImageView sticker = addSticker(2);
        assertEquals(R.drawable.st_3, shadowOf(sticker.getDrawable()).getCreatedFromResId());
        assertTrue(shadowOf(sticker).getOnTouchListener() instanceof AutoCutBg_MultiTouchListener);
    }

    /** Typed text shows on the canvas; a font tap is highlighted and sets its typeface, the first entry the default. */
    @Test
    public void textPanelSetsTextAndFont() {
        open(new Intent());
        showTab(R.id.tab_text, 3);
        TextView text = activity.findViewById(R.id.text_sticker);
        ((EditText) activity.findViewById(R.id.edit_text)).setText("Hello");
        assertEquals("Hello", text.getText().toString());

        ViewPager pager = activity.findViewById(R.id.font_pager);
        // Lays out the pager so that its first page of fonts has child views to tap.
        TestSupport.layout(pager);
        GridView fonts = (GridView) pager.getChildAt(0);
        // Entry 1 is expected to load the asset fonts/DejaVuSans.ttf.
        fontLabel(fonts, 1).performClick();
        assertEquals("fonts/DejaVuSans.ttf", shadowOf(text.getTypeface()).getFontDescription().familyName);
        // A second layout rebinds the cells, so the highlight appears on entry 1 and entry 0 goes
        // back to black.
        TestSupport.layout(pager);
        int selected = ContextCompat.getColor(activity, R.color.crop_selected_color);
        assertEquals(selected, fontLabel(fonts, 1).getCurrentTextColor());
        assertEquals(Color.BLACK, fontLabel(fonts, 0).getCurrentTextColor());

        // Entry 0 is not an asset, so the catch in onFontChange sets Typeface.DEFAULT.
        fontLabel(fonts, 0).performClick();
        assertSame(Typeface.DEFAULT, text.getTypeface());
    }

    /** Releasing each slider stores its value on the cut-out and shows the CPU-filtered cut-out after the progress dialog. */
    @Test
    public void adjustPanelFiltersTheCutout() throws Exception {
        open(new Intent());
        showTab(R.id.tab_adjust, 4);
        AutoCutBg_FilterImageview cutout = activity.findViewById(R.id.cutout_img);

        // Brightness 50 is expected to lift red from 80 to 80 + 127.5 = 207.5, within 1.
        release(R.id.seek_brightness, 50);
        assertEquals(50, cutout.brSeekVal);
        assertEquals(80 + 127.5, Color.red(shownPixel(cutout)), 1);

        // Contrast 100 is applied with the stored brightness still in force: (80 - 127.5) * 2 +
        // 255 = 160, within 1.5.
        release(R.id.seek_contrast, 100);
        assertEquals(100, cutout.coSeekVal);
        assertEquals((80 - 127.5) * 2 + 127.5 + 127.5, Color.red(shownPixel(cutout)), 1.5);

        // Saturation 0 must give a grey pixel, with all three channels equal.
        release(R.id.seek_saturation, 0);
        assertEquals(0, cutout.saSeekVal);
        int grey = shownPixel(cutout);
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.red(grey), Color.blue(grey));
    }

    /** Done draws the square canvas, a tall cut-out kept inside it, into Constants.bitmapMain and opens ApplyFilterActivity. */
    @Test
    public void doneHandsTheCanvasToTheFilterScreen() {
        // A 4x4000 cut-out is set before opening, so onCreate copies this tall bitmap.
        AutoCutBg_BorderFeatherActivity.bitmap = Bitmap.createBitmap(4, 4000, Bitmap.Config.ARGB_8888);
        open(new Intent());
        View canvas = activity.findViewById(R.id.canvas);
        // A cut-out view as tall as the canvas shows that it is kept inside the canvas.
        assertEquals(canvas.getHeight(), activity.findViewById(R.id.cutout_img).getHeight());
        activity.findViewById(R.id.btn_done).performClick();
        // The canvas is square, and the handed bitmap has exactly the canvas size.
        assertEquals(canvas.getWidth(), canvas.getHeight());
        assertEquals(canvas.getWidth(), Constants.bitmapMain.getWidth());
        assertEquals(canvas.getHeight(), Constants.bitmapMain.getHeight());
        assertEquals(ApplyFilterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private void open(Intent intent) {
        // The two lists are looked up after create; the controller then drives the activity to
        // visible so the views are laid out and Done has a non-zero size.
        ActivityController<SetBGActivity> controller = Robolectric.buildActivity(SetBGActivity.class, intent).create();
        activity = controller.get();
        backgrounds = activity.findViewById(R.id.rv_background);
        stickers = activity.findViewById(R.id.rv_sticker);
        controller.start().resume().visible();
    }

    /**
     * Taps a tab and then checks that only the panel at index panel is visible.
     */
    private void showTab(int tabId, int panel) {
        activity.findViewById(tabId).performClick();
        for (int i = 0; i < PANELS.length; i++) {
            assertEquals(i == panel ? View.VISIBLE : View.GONE, activity.findViewById(PANELS[i]).getVisibility());
        }
    }

    /**
     * A new sticker is appended as the canvas's last child, so it sits at the old child count.
     */
    private ImageView addSticker(int position) {
        ViewGroup canvas = activity.findViewById(R.id.canvas);
        int before = canvas.getChildCount();
        TestSupport.child(stickers, position).performClick();
        assertEquals(before + 1, canvas.getChildCount());
        return (ImageView) canvas.getChildAt(before);
    }

    /**
     * setProgress does not call onStopTrackingTouch, so the test calls it directly. The progress
     * dialog must be showing, and the test then waits for it to close.
     */
    private void release(int seekBarId, int progress) throws Exception {
        SeekBar bar = activity.findViewById(seekBarId);
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TestSupport.waitUntil(() -> !dialog.isShowing());
    }

    /**
     * Reads the top-left pixel of the bitmap the view shows.
     */
    private static int shownPixel(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    /**
     * Each font cell holds its label in grid_text.
     */
    private static TextView fontLabel(GridView fonts, int position) {
        return fonts.getChildAt(position).findViewById(R.id.grid_text);
    }
}
