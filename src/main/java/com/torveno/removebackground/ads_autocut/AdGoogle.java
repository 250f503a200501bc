package com.torveno.removebackground.ads_autocut;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Stand-in for the native ad network: no ad network is part of this build, so the slot stays
 * empty.
 */
public class AdGoogle {

    private static AdGoogle mInstance;

    public static synchronized AdGoogle getInstance() {
        if (mInstance == null) {
            mInstance = new AdGoogle();
        }
        return mInstance;
    }

    public void showNativeBig(Activity activity, FrameLayout frameLayout) {
    }
}
