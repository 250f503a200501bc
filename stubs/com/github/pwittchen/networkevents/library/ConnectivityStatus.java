// A small stand-in for the NetworkEvents library's ConnectivityStatus (com.github.pwittchen:networkevents),
// which is not available here, with only the members this app calls.
package com.github.pwittchen.networkevents.library;

/**
 * The kind of network the device is on, as read from the active NetworkInfo.
 */
public enum ConnectivityStatus {
    UNKNOWN,
    WIFI_CONNECTED,
    MOBILE_CONNECTED,
    OFFLINE
}
