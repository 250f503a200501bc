// A small stand-in for the Fast Android Networking library's Priority (com.amitshekhar.android:android-networking),
// which is not available here, with only the members this app calls.
package com.androidnetworking.common;

/**
 * Request priority. This stand-in records it but runs every download right away.
 */
public enum Priority {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}
