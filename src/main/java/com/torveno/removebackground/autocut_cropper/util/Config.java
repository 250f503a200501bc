/*
 * Static helpers: two preference reads under the key constants, and a connectivity check.
 */
package com.torveno.removebackground.autocut_cropper.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torveno.removebackground.ads_autocut.SharedPref;

/**
 * The purchase flags, false unless set (nothing in this app sets them), and the network check.
 */
public class Config {

    public static final String PURCHASED = "PURCHASED";
    public static final String PURCHASE_LATER = "PURCHASE_LATER";

    public static boolean loadBoolean(Context context) {
        return SharedPref.getBoolean(context, PURCHASED, false);
    }

    public static boolean loadBooleanLater(Context context) {
        return SharedPref.getBoolean(context, PURCHASE_LATER, false);
    }

    /**
     * getActiveNetworkInfo is null when there is no active network, giving false; a network that
     * is present but not yet connected also gives false.
     */
    public static boolean isNetworkAvailableContex(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
