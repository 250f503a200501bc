// A small stand-in for the Facebook Audience Network NativeAdLayout (com.facebook.android:audience-network-sdk),
// which is not available here, with only the members this app calls.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An ad slot. No ad network is part of this build, so it is a plain FrameLayout.
 */
public class NativeAdLayout extends FrameLayout {

    public NativeAdLayout(Context context) {
        super(context);
    }

    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
