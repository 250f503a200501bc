/*
 * Robolectric tests for the two saved-work screens. Both screens list files from the DCIM "Auto
 * Background Changer" folder that saved() fills. Files must be written before setupActivity,
 * because the second gallery set up in a test shows files that the first did not. The gallery
 * lists only .jpg and .jpeg files and the sticker grid only .png files, each newest first. A tap
 * starts the share screen with that file's path in the "path" extra.
 */
package com.torveno.removebackground;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.torveno.removebackground.autocut_WASticker.main.AutoCutBg_ThumbnailActivity;
import com.torveno.removebackground.autocut_WATutorial.AutoCutBg_TutorialActivity;
import com.torveno.removebackground.autocut_autobgchanger.AutoCutBg_GallerySaveActivity;
import com.torveno.removebackground.autocut_autobgchanger.AutoCutBg_NewShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SavedWorkTest {

    /**
     * Writes a 4 x 4 grey image into the folder both screens scan and sets its last-modified time,
     * which decides the newest-first order checked below. The content is always PNG data, so only
     * the extension in name decides which screen lists the file.
     */
    private static File saved(String name, long modified) throws Exception {
        File file = TestSupport.writePhoto(new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "Auto Background Changer/" + name), 4, 4, 0xFF808080);
        file.setLastModified(modified);
        return file;
    }

    /** My work lists the saved JPEGs newest first (or says there are none) and a tap shares that file. */
    @Test
    public void galleryListsJpegsNewestFirstAndSharesTheTappedOne() throws Exception {
        // At first only a PNG exists, so the gallery, which lists JPEGs only, must show its empty
        // message.
        saved("sticker.png", 5_000_000L);
        AutoCutBg_GallerySaveActivity empty = Robolectric.setupActivity(AutoCutBg_GallerySaveActivity.class);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.txt_no_image).getVisibility());

        // Photo_1 (1,000,000 ms) is older than Photo_2 (3,000,000 ms), so newest first puts
        // Photo_2 at position 0 and Photo_1 at position 1. The PNG stays out, which gives a count
        // of 2.
        File older = saved("Photo_1.jpg", 1_000_000L);
        saved("Photo_2.jpeg", 3_000_000L);
        AutoCutBg_GallerySaveActivity activity = Robolectric.setupActivity(AutoCutBg_GallerySaveActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.txt_no_image).getVisibility());
        GridView grid = activity.findViewById(R.id.gallery_grid);
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 is the older JPEG, so that is the path the share intent must carry.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(AutoCutBg_NewShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(older.getPath(), share.getStringExtra("path"));
    }

    /** The sticker grid holds the saved PNGs newest first; a tap shares that sticker, the button opens the tutorial. */
    @Test
    public void stickerGridListsPngsNewestFirstAndSharesTheTappedOne() throws Exception {
        // The times 1,000,000, 2,000,000 and 3,000,000 put a JPEG between the two PNGs. The grid
        // keeps only the PNGs, so Sticker_2 is at position 0 and Sticker_1 at position 1.
        File older = saved("Sticker_1.png", 1_000_000L);
        saved("Photo_1.jpg", 2_000_000L);
        saved("Sticker_2.png", 3_000_000L);
        AutoCutBg_ThumbnailActivity activity = Robolectric.setupActivity(AutoCutBg_ThumbnailActivity.class);
        RecyclerView grid = activity.findViewById(R.id.rv_stickers);
        assertEquals(2, grid.getAdapter().getItemCount());

        // The click goes to the item's imageView1 child rather than the row, because that child
        // holds the share listener. Position 1 is the older sticker.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageView1).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(AutoCutBg_NewShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(older.getPath(), share.getStringExtra("path"));

        // The share start was already taken off the queue above, so the next started activity must
        // be the one the tutorial button starts.
        activity.findViewById(R.id.btn_tutorial).performClick();
        assertEquals(AutoCutBg_TutorialActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
