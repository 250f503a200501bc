/*
 * Robolectric test of the tutorial screen's step list: its count, the text of step 3, and where
 * tapping a step's picture leads. The step 1 picture starts nothing. The step 3 picture opens the
 * sticker app's store details page, and once that page resolves to no activity while the store
 * search link does, the same tap opens the search instead.
 */
package com.torveno.removebackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torveno.removebackground.autocut_WATutorial.AutoCutBg_TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    /**
     * DETAILS is the first choice, and SEARCH is what the screen opens when DETAILS cannot be
     * started.
     */
    private static final String DETAILS = "https://play.google.com/store/apps/details?id=com.sticker.personal";
    private static final String SEARCH = "https://play.google.com/store/search?q=pub:com.sticker.personal";

    /**
     * Scrolls first so that the RecyclerView binds a holder for the position, then idles the main
     * looper so the pending layout runs. Without both steps findViewHolderForAdapterPosition can
     * return null for a step that is off screen.
     */
    private static RecyclerView.ViewHolder step(AutoCutBg_TutorialActivity activity, int position) {
        RecyclerView rv = activity.findViewById(R.id.rv);
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position);
    }

    /** The seven steps are listed; step 3's picture opens the sticker app's store page, or the store search. */
    @Test
    public void listsSevenStepsAndStepThreeOpensTheStickerAppInTheStore() {
        AutoCutBg_TutorialActivity activity = Robolectric.setupActivity(AutoCutBg_TutorialActivity.class);
        RecyclerView rv = activity.findViewById(R.id.rv);
        assertEquals(7, rv.getAdapter().getItemCount());
        // Position 2 is step 3, since adapter positions start at 0.
        RecyclerView.ViewHolder third = step(activity, 2);
        assertEquals("Step 3: Inastall Personal stickers for WhatsApp",
                ((TextView) third.itemView.findViewById(R.id.txt_hint)).getText().toString());

        // The step 1 picture has no action, so the started-activity queue stays empty.
        step(activity, 0).itemView.findViewById(R.id.hint_img).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The holder is looked up again after scrolling back, because the earlier one may have
        // been rebound to another position.
        third = step(activity, 2);
        third.itemView.findViewById(R.id.hint_img).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(DETAILS, store.getDataString());

        // Activity checking is switched on with only the search URL registered, so the details
        // intent no longer resolves and the same tap must open SEARCH.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(SEARCH)), browser);
        third.itemView.findViewById(R.id.hint_img).performClick();
        assertEquals(SEARCH, shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
