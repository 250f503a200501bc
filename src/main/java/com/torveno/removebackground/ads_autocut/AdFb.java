package com.torveno.removebackground.ads_autocut;

import android.app.Activity;

import com.facebook.ads.NativeAdLayout;

/**
 * Stand-in for the second native ad network: no ad network is part of this build, so the slot
 * stays empty.
 */
public class AdFb {

    private static AdFb mInstance;

    public static synchronized AdFb getInstance() {
        if (mInstance == null) {
            mInstance = new AdFb();
        }
        return mInstance;
    }

    public void showNative(Activity activity, NativeAdLayout nativeAdLayout) {
    }
}
