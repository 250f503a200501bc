/*
 * Opens SetBGActivity against a local StubServer, whose port is put into the static BASE_URL, and
 * drives the sticker tab's Online list. openOnline clicks the sticker tab and Online, runs the
 * main looper so the fragment transaction completes, and waits for the StickerFragment's list to
 * get its adapter. The tests check the category rows and the See more grid. assertStickerAdded
 * checks that tapping a sticker appends one ImageView with an AutoCutBg_MultiTouchListener to the
 * editor's canvas.
 */
package com.torveno.removebackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torveno.removebackground.autocut_autobgchanger.AutoCutBg_MultiTouchListener;
import com.torveno.removebackground.autocut_new_flow_bg.SetBGActivity;
import com.torveno.removebackground.autocut_stickerOL.StickerFragment;
import com.torveno.removebackground.autocut_stickerOL.StickerFragmentMore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OnlineStickersTest {

    private StubServer server;
    private SetBGActivity activity;
    /**
     * The editor's canvas, whose child count shows whether a sticker was added.
     */
    private ViewGroup canvas;

    @Before
    public void openEditor() throws Exception {
        server = new StubServer(new File("stubs/server-data"), 0);
        server.start();
        AutoCutBg_MyApp.BASE_URL = "http://localhost:" + server.getPort() + "/";
        activity = Robolectric.buildActivity(SetBGActivity.class).setup().visible().get();
        canvas = activity.findViewById(R.id.canvas);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Online lists each category in capitals with See more only above three stickers; a tap adds the sticker to the canvas. */
    @Test
    public void onlineCategoriesAddATappedSticker() throws Exception {
        RecyclerView rows = openOnline();
        // The stub data has two categories. ANIMALS has more than three stickers and shows See
        // more, while EMOJI has two and hides it.
        assertEquals(2, rows.getAdapter().getItemCount());
        View animals = TestSupport.child(rows, 0);
        View emoji = TestSupport.child(rows, 1);
        assertEquals("ANIMALS", ((TextView) animals.findViewById(R.id.snapTextView)).getText().toString());
        assertEquals(View.VISIBLE, animals.findViewById(R.id.seeMoreTextView).getVisibility());
        assertEquals("EMOJI", ((TextView) emoji.findViewById(R.id.snapTextView)).getText().toString());
        assertEquals(View.GONE, emoji.findViewById(R.id.seeMoreTextView).getVisibility());

        RecyclerView stickers = emoji.findViewById(R.id.recyclerView);
        assertEquals(2, stickers.getAdapter().getItemCount());
        // Takes the second emoji sticker from the nested list. findViewHolderForAdapterPosition
        // returns a holder only for a laid-out row.
        assertStickerAdded(stickers.findViewHolderForAdapterPosition(1).itemView);
    }

    /** See more shows the whole category as a grid in the sticker container; a tap there adds the sticker too; a new view of it keeps its columns. */
    @Test
    public void seeMoreShowsTheCategoryGrid() throws Exception {
        RecyclerView rows = openOnline();
        TestSupport.child(rows, 0).findViewById(R.id.seeMoreTextView).performClick();
        // Runs the fragment transaction posted by See more before sticker_container is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment more = activity.getSupportFragmentManager().findFragmentById(R.id.sticker_container);
        assertTrue(more instanceof StickerFragmentMore);

        RecyclerView grid = (RecyclerView) more.getView();
        // The full ANIMALS category, four stickers, one more than the three that trigger See more.
        // The last one is tapped.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertStickerAdded(TestSupport.child(grid, 3));
        int columns = ((GridLayoutManager) grid.getLayoutManager()).getSpanCount();
        assertTrue(columns > 1);

        // Detaching and attaching destroy and recreate the fragment's view. commitNow runs each
        // step at once, and the new GridLayoutManager must keep the earlier column count.
        activity.getSupportFragmentManager().beginTransaction().detach(more).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(more).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(columns, ((GridLayoutManager) ((RecyclerView) more.getView()).getLayoutManager()).getSpanCount());
    }

    private RecyclerView openOnline() throws Exception {
        activity.findViewById(R.id.tab_sticker).performClick();
        activity.findViewById(R.id.btn_online).performClick();
        // Idling runs the transaction started by the Online click, so findFragmentById sees the
        // new fragment.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.sticker_container);
        assertTrue(fragment instanceof StickerFragment);
        RecyclerView rows = (RecyclerView) fragment.getView();
        // The list exists before its data arrives, so the test waits for the adapter to be set.
        TestSupport.waitUntil(() -> rows.getAdapter() != null);
        return rows;
    }

    private void assertStickerAdded(View tappedSticker) {
        // The new sticker must be appended last, at index before, which is the old child count.
        int before = canvas.getChildCount();
        tappedSticker.performClick();
        assertEquals(before + 1, canvas.getChildCount());
        View added = canvas.getChildAt(before);
        assertTrue(added instanceof ImageView);
        assertTrue(shadowOf(added).getOnTouchListener() instanceof AutoCutBg_MultiTouchListener);
    }
}
