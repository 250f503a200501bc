/*
 * Opens the launcher screen and checks where each of its three buttons leads. A result for the
 * photo picker is fed back to check that the picked Uri reaches the eraser screen.
 */
package com.torveno.removebackground;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.torveno.removebackground.autocut_WATutorial.AutoCutBg_TutorialActivity;
import com.torveno.removebackground.autocut_autobgchanger.AutoCutBg_EditEraserActivity;
import com.torveno.removebackground.autocut_autobgchanger.AutoCutBg_GallerySaveActivity;
import com.torveno.removebackground.autocut_autobgchanger.AutoCutBg_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void buttonsOpenThePickerTheGalleryAndTheTutorial() {
        AutoCutBg_MainActivity activity = Robolectric.setupActivity(AutoCutBg_MainActivity.class);
        ShadowActivity shadow = shadowOf(activity);

        // The photo button starts a chooser for a result. The chooser wraps, in EXTRA_INTENT, a
        // GET_CONTENT request for any image type.
        activity.findViewById(R.id.btn_pick_photo).performClick();
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        Intent target = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, target.getAction());
        assertEquals("image/*", target.getType());

        Uri photo = Uri.parse("content://media/external/images/1");
        // receiveResult sends RESULT_OK with the Uri as data back to the activity for that chooser
        // request. The eraser screen must then start with the same Uri as its data.
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(photo));
        Intent eraser = shadow.getNextStartedActivity();
        assertEquals(AutoCutBg_EditEraserActivity.class.getName(), eraser.getComponent().getClassName());
        assertEquals(photo, eraser.getData());

        // The two other buttons start activities without asking for a result. Each check takes the
        // next recorded start in order.
        activity.findViewById(R.id.btn_my_work).performClick();
        assertEquals(AutoCutBg_GallerySaveActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_tutorial).performClick();
        assertEquals(AutoCutBg_TutorialActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
