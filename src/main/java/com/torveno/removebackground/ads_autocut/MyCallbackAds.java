package com.torveno.removebackground.ads_autocut;

/**
 * Called when an interstitial is over, to go on with what the user asked for.
 */
public interface MyCallbackAds {
    void callbackCall();
}
