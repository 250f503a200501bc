// A small stand-in for the NetworkEvents library's MobileNetworkType (com.github.pwittchen:networkevents),
// which is not available here, with only the members this app calls.
package com.github.pwittchen.networkevents.library;

import android.telephony.TelephonyManager;

/**
 * A rough class of mobile network, taken from the NetworkInfo subtype. UNKNOWN when the device is
 * not on a mobile network or the subtype is not one of these.
 */
public enum MobileNetworkType {
    UNKNOWN,
    GPRS,
    EDGE,
    UMTS,
    HSPA,
    LTE,
    NR;

    static MobileNetworkType fromSubtype(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return GPRS;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return EDGE;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return UMTS;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return HSPA;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return LTE;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NR;
            default:
                return UNKNOWN;
        }
    }
}
