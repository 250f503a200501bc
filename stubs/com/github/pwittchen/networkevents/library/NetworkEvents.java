// A small stand-in for the NetworkEvents library (com.github.pwittchen:networkevents), which is not
// available here, with only the members this app calls.
package com.github.pwittchen.networkevents.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.github.pwittchen.networkevents.library.event.ConnectivityChanged;

/**
 * While registered, listens for ConnectivityManager.CONNECTIVITY_ACTION broadcasts on the given
 * context and posts a ConnectivityChanged for each one through the BusWrapper. The status comes
 * from ConnectivityManager.getActiveNetworkInfo() at the time of the broadcast.
 */
public class NetworkEvents {

    private final Context context;
    private final BusWrapper busWrapper;
    private BroadcastReceiver receiver;

    public NetworkEvents(Context context, BusWrapper busWrapper) {
        this.context = context;
        this.busWrapper = busWrapper;
    }

    /** Accepted for the app's call chain; this stand-in does no separate internet check. */
    public NetworkEvents enableInternetCheck() {
        return this;
    }

    /** Accepted for the app's call chain; this stand-in does no WiFi scanning. */
    public NetworkEvents enableWifiScan() {
        return this;
    }

    /** Starts listening. Calling it again while registered does nothing. */
    public void register() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                busWrapper.post(readConnectivity());
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Stops listening. Safe to call when not registered. */
    public void unregister() {
        if (receiver == null) {
            return;
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
            // already unregistered by someone else
        }
        receiver = null;
    }

    private ConnectivityChanged readConnectivity() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return new ConnectivityChanged(ConnectivityStatus.OFFLINE, MobileNetworkType.UNKNOWN);
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return new ConnectivityChanged(ConnectivityStatus.WIFI_CONNECTED, MobileNetworkType.UNKNOWN);
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return new ConnectivityChanged(ConnectivityStatus.MOBILE_CONNECTED,
                    MobileNetworkType.fromSubtype(info.getSubtype()));
        }
        return new ConnectivityChanged(ConnectivityStatus.UNKNOWN, MobileNetworkType.UNKNOWN);
    }
}
