// A small stand-in for the Fast Android Networking library's DownloadListener (com.amitshekhar.android:android-networking),
// which is not available here, with only the members this app calls.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

/**
 * Told on the main thread how a download ended.
 */
public interface DownloadListener {

    void onDownloadComplete();

    void onError(ANError anError);
}
