/*
 * Sets up the launcher activity at the 360 x 640 dp xhdpi size fixed by @Config and saves its
 * decor view as a PNG in target/, asserting nothing. The bitmap takes its size from the decor view
 * as laid out by setupActivity. FileOutputStream does not create directories, so the target folder
 * must already exist.
 */
package com.torveno.removebackground;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.torveno.removebackground.autocut_autobgchanger.AutoCutBg_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app's launcher and writes what it shows to target/start-screen.png. Run alone, in
 * native graphics (x86): mvn -B -ntp test -Dtest=StartApp -Drobolectric.graphicsMode=NATIVE
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AutoCutBg_MainActivity activity = Robolectric.setupActivity(AutoCutBg_MainActivity.class);
        View screen = activity.getWindow().getDecorView();
        // If the decor view had not been laid out, a width or height of zero would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", "start-screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
