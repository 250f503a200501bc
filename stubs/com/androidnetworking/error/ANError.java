// A small stand-in for the Fast Android Networking library's ANError (com.amitshekhar.android:android-networking),
// which is not available here, with only the members this app calls.
package com.androidnetworking.error;

/**
 * Why a download failed: an HTTP status outside 2xx, or an I/O error (kept as the cause).
 */
public class ANError extends Exception {

    public ANError(String message, Throwable cause) {
        super(message, cause);
    }
}
