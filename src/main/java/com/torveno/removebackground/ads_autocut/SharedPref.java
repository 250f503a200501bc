/*
 * Static helpers that read and write typed values in one SharedPreferences file named by
 * PREF_NAME. Each setter opens a fresh editor through getEditor and calls commit(), which writes
 * to disk before returning. Each getter returns the caller's default when the key is absent.
 * clearlogin wipes the whole file.
 */
package com.torveno.removebackground.ads_autocut;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {

    public static final String PREF_NAME = "PREF_PROFILE";
    public static final String App_open = "App_open";
    public static final String Privacy_police = "Privacy_police";

    public static final String AD_BANNER = "AD_BANNER";
    public static final String AD_INTER = "AD_INTER";
    public static final String AD_NATIVE = "AD_NATIVE";
    public static final String CLICK = "CLICK";
    public static final String SHOW = "SHOW";

    public static final String FB_BANNER = "FB_BANNER";
    public static final String FB_INTER = "FB_INTER";
    public static final String FB_NATIVE = "FB_NATIVE";
    public static final String STATUS = "STATUS";


    /**
     * Zero is the value of Context.MODE_PRIVATE, so the file is readable only by this app.
     */
    public static final int MODE = 0;

    /**
     * commit() blocks the calling thread until the write finishes; calling it on the main thread
     * stalls the UI for that long.
     */
    public static void setBoolean(Context context, String key, boolean isTrue) {
        getEditor(context).putBoolean(key, isTrue).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void setInteger(Context context, String key, int isTrue) {
        getEditor(context).putInt(key, isTrue).commit();
    }


    public static int getInteger(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static void setString(Context context, String key, String isTrue) {
        getEditor(context).putString(key, isTrue).commit();
    }


    /**
     * Returns defValue when the key is missing; if the key holds a value of another type,
     * SharedPreferences throws ClassCastException instead.
     */
    public static String getString(Context context, String key, String defValue) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString(key, defValue);
    }

    public static void setFloat(Context context, String key, float isTrue) {
        getEditor(context).putFloat(key, isTrue).commit();
    }

    public static float getFloat(Context context, String key, float defValue) {
        return getPreferences(context).getFloat(key, defValue);
    }

    public static void setLong(Context context, String key, long isTrue) {
        getEditor(context).putLong(key, isTrue).commit();
    }

    public static long getLong(Context context, String key, long defValue) {
        return getPreferences(context).getLong(key, defValue);
    }

    /**
     * Every getter and setter goes through here, so all keys share one file and a name used with
     * two types overwrites itself.
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, MODE);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }

    /**
     * Removes every key in PREF_NAME, including ad and privacy flags, not only login data.
     */
    public static void clearlogin(Context context) {
        getPreferences(context).edit().clear().commit();
    }
}
