package com.torveno.removebackground.ads_autocut;

import android.app.Activity;
import android.view.View;
import android.widget.Space;

/**
 * Stand-in for the ad network: no ad network is part of this build. The banner is an empty view
 * of no size and an interstitial calls back at once.
 */
public class InterAd {

    private static InterAd mInstance;

    public static synchronized InterAd getInstance() {
        if (mInstance == null) {
            mInstance = new InterAd();
        }
        return mInstance;
    }

    public View showBanner(Activity activity) {
        return new Space(activity);
    }

    public void showAd(Activity activity, MyCallbackAds callback) {
        callback.callbackCall();
    }
}
