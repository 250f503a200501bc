/*
 * Robolectric tests for the share screen. Each test opens the screen through open(), which passes
 * the photo written in writePhoto() as the "path" extra. The tests cover the preview, sending the
 * file as a file Uri stream to one app or to a system chooser, the mood and rating controls of the
 * feedback panel, and the home button. Some tests switch on checkActivities(true), under which a
 * start whose intent resolves to no activity is refused, and then register only the activities
 * that should resolve.
 */
package com.torveno.removebackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torveno.removebackground.autocut_autobgchanger.AutoCutBg_MainActivity;
import com.torveno.removebackground.autocut_autobgchanger.AutoCutBg_NewShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FileImageDecoder.class)
public class ShareScreenTest {


    /**
     * Set afresh before each test. The image is 6 x 4, and the preview check looks for the width
     * of 6.
     */
    private File photo;

    @Before
    public void writePhoto() throws Exception {
        photo = TestSupport.writePhoto(new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "Auto Background Changer/Photo_1.jpg"), 6, 4, 0xFF3366CC);
    }

    /**
     * Builds the intent that the gallery and sticker screens send and runs the full create, start
     * and resume lifecycle with setup(). Each call gives a new activity instance, which is how the
     * tests check what a later visit shows.
     */
    private AutoCutBg_NewShareActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoCutBg_NewShareActivity.class)
                .putExtra("path", photo.getPath());
        return Robolectric.buildActivity(AutoCutBg_NewShareActivity.class, intent).setup().get();
    }

    /** The picture shows; each app button sends it to its app or says the app is missing; More opens a chooser. */
    @Test
    public void sharesThePictureToAppsOrSaysTheyAreMissing() {
        AutoCutBg_NewShareActivity activity = open();
        ShadowActivity shadow = shadowOf(activity);
        ImageView image = activity.findViewById(R.id.image);
        // A width of 6 matches the written photo, so the preview shows the decoded file itself.
        assertEquals(6, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        // More wraps a send intent in a chooser, and the inner intent's stream must be the photo's
        // file Uri.
        activity.findViewById(R.id.iv_more).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(photo), send.getParcelableExtra(Intent.EXTRA_STREAM));

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo whatsapp = new ResolveInfo();
        whatsapp.activityInfo = new ActivityInfo();
        whatsapp.activityInfo.packageName = "com.whatsapp";
        whatsapp.activityInfo.name = "com.whatsapp.ContactPicker";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("image/*").setPackage("com.whatsapp"), whatsapp);
        activity.findViewById(R.id.iv_whatsapp).performClick();
        Intent sent = shadow.getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(Uri.fromFile(photo), sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // buttons and apps are read pairwise by index. None of these three apps is registered, so
        // each click must show its missing-app toast and start nothing.
        int[] buttons = {R.id.iv_facebook, R.id.iv_hike, R.id.iv_instagram};
        String[] apps = {"Facebook", "Hike", "Instagram"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(apps[i] + " doesn't installed!", ShadowToast.getTextOfLatestToast());
            assertNull(shadow.getNextStartedActivity());
        }
    }

    /** Each mood, in its large or compact form, shows only its follow-up and colours only its label green. */
    @Test
    public void moodShowsItsFollowUpWithItsLabelGreen() {
        AutoCutBg_NewShareActivity activity = open();
        // follow, labels and each row of moods share one index, so mood m pairs with follow-up m
        // and label m. The two rows are the large and compact forms of the same three moods.
        int[] follow = {R.id.lay_UseBad, R.id.lay_UseGood, R.id.lay_UseExcellent};
        int[] labels = {R.id.txt_bad_show, R.id.txt_good_show, R.id.txt_e};
        int[][] moods = {{R.id.lay_mood_bad_show, R.id.lay_mood_good_show, R.id.lay_excellent},
                {R.id.lay_mood_bad, R.id.lay_mood_good, R.id.lay_mode_excellent}};
        int green = ContextCompat.getColor(activity, R.color.green1);
        for (int[] row : moods) {
            for (int m = 0; m < 3; m++) {
                // Every mood click must hide lay_show and then leave exactly the matching
                // follow-up visible and only its label green. For example, m = 1 expects only
                // lay_UseGood visible and only txt_good_show green.
                activity.findViewById(row[m]).performClick();
                assertEquals(View.GONE, activity.findViewById(R.id.lay_show).getVisibility());
                for (int k = 0; k < 3; k++) {
                    assertEquals(k == m ? View.VISIBLE : View.GONE, activity.findViewById(follow[k]).getVisibility());
                    assertEquals(k == m, ((TextView) activity.findViewById(labels[k])).getCurrentTextColor() == green);
                }
            }
        }
    }

    /** Bad and Good open an email, Excellent the store page; after any of them the feedback panel stays hidden. */
    @Test
    public void ratingOpensMailOrStoreAndHidesFeedbackForGood() {
        // Before each tab the default SharedPreferences are cleared and a new activity is opened,
        // so the panel starts visible. Clearing them brings the panel back, which shows that the
        // state hiding it on later visits is kept there.
        int[] tabs = {R.id.lay_TabBad, R.id.lay_TabGood, R.id.lay_TabExcelent};
        for (int tab : tabs) {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
            AutoCutBg_NewShareActivity activity = open();
            View feedback = activity.findViewById(R.id.lay_feedback);
            assertEquals(View.VISIBLE, feedback.getVisibility());
            activity.findViewById(tab).performClick();
            // The rating starts its intent for a result, so it is read from the for-result queue
            // and not from the plain started-activity queue.
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            if (tab == R.id.lay_TabExcelent) {
                assertEquals(Intent.ACTION_VIEW, started.intent.getAction());
                assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                        started.intent.getDataString());
            } else {
                assertEquals(Intent.ACTION_SENDTO, started.intent.getAction());
                assertTrue(started.intent.getDataString().startsWith("mailto:"));
            }
            // Passing a result back (code 0, no data) is what hides the panel here. The fresh
            // open() on the next line then checks that the hidden state was kept.
            shadowOf(activity).receiveResult(started.intent, 0, null);
            assertEquals(View.GONE, feedback.getVisibility());
            assertEquals(View.GONE, open().findViewById(R.id.lay_feedback).getVisibility());
        }
    }

    /** Without a mail app Bad shows the email error, and the panel is still hidden on the next visit. */
    @Test
    public void badWithoutMailAppToastsAndStillHidesFeedbackLater() {
        AutoCutBg_NewShareActivity activity = open();
        // Activity checking is on and nothing is registered for mailto, so the Bad tab's email
        // intent cannot resolve. The screen must show the email error toast instead of starting
        // anything.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.lay_TabBad).performClick();
        assertEquals(activity.getString(R.string.email_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The failed attempt still counts: a fresh screen keeps the panel hidden.
        assertEquals(View.GONE, open().findViewById(R.id.lay_feedback).getVisibility());
    }

    /** Home, after the ad, goes back to the launcher screen and closes this one. */
    @Test
    public void homeReturnsToMainScreen() {
        AutoCutBg_NewShareActivity activity = open();
        activity.findViewById(R.id.iv_home).performClick();
        // The home intent must carry FLAG_ACTIVITY_CLEAR_TOP, and the share screen must be
        // finishing as it leaves.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(AutoCutBg_MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }
}
