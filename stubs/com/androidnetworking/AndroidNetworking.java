// A small stand-in for the Fast Android Networking library (com.amitshekhar.android:android-networking),
// which is not available here, with only the members this app calls.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

/**
 * Entry point for file downloads.
 */
public class AndroidNetworking {

    private AndroidNetworking() {
    }

    /** Starts building a download of url into dirPath/fileName. */
    public static ANRequest.DownloadBuilder download(String url, String dirPath, String fileName) {
        return new ANRequest.DownloadBuilder(url, dirPath, fileName);
    }
}
