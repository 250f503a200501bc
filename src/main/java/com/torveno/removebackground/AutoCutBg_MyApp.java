/*
 * Keeps one app-wide object: onCreate records the instance and reads BASE_URL, so getInstance and
 * BASE_URL are null until the Application has started, and the Volley queue is built lazily on
 * first use.
 */
package com.torveno.removebackground;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley queue of the app. BASE_URL is the backgrounds and stickers server, read
 * from the base_url string resource.
 */
public class AutoCutBg_MyApp extends Application {

    public static String BASE_URL;
    private static AutoCutBg_MyApp mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        BASE_URL = getString(R.string.base_url);
    }

    public static synchronized AutoCutBg_MyApp getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Built with the application context, so the queue holds no reference to any activity.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        // If nothing was ever queued, there is nothing to cancel, and no queue is created just for
        // this call.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }
}
