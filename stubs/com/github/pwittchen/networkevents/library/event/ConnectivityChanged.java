// A small stand-in for the NetworkEvents library's ConnectivityChanged event (com.github.pwittchen:networkevents),
// which is not available here, with only the members this app calls.
package com.github.pwittchen.networkevents.library.event;

import com.github.pwittchen.networkevents.library.ConnectivityStatus;
import com.github.pwittchen.networkevents.library.MobileNetworkType;

/**
 * Posted by NetworkEvents for each connectivity broadcast it receives.
 */
public class ConnectivityChanged {

    private final ConnectivityStatus connectivityStatus;
    private final MobileNetworkType mobileNetworkType;

    public ConnectivityChanged(ConnectivityStatus connectivityStatus, MobileNetworkType mobileNetworkType) {
        this.connectivityStatus = connectivityStatus;
        this.mobileNetworkType = mobileNetworkType;
    }

    public ConnectivityStatus getConnectivityStatus() {
        return connectivityStatus;
    }

    public MobileNetworkType getMobileNetworkType() {
        return mobileNetworkType;
    }
}
