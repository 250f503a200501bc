package com.torveno.removebackground;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;

/**
 * Robolectric's legacy ImageDecoder lacks API 35's nCreate(FileDescriptor, long, ...), which
 * ImageView.setImageURI uses for a file: Uri; this reads the same file as a stream instead.
 * Registered by the tests that show a picture file (in native graphics the real decoder does it).
 */
@Implements(ImageDecoder.class)
public class FileImageDecoder extends ShadowImageDecoder {

    @Implementation(minSdk = 34)
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
            ImageDecoder.Source source) {
        return nCreate(new FileInputStream(fd), new byte[16 * 1024], preferAnimation, source);
    }
}
