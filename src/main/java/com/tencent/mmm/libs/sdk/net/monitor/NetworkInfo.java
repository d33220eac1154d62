/*
 * Reads the active network from ConnectivityManager and maps it to the SDK's own codes. No network
 * or a disconnected one gives none, Wi-Fi gives Wi-Fi, and any other non-mobile type gives
 * unknown. Mobile networks are split by subtype into 4G, 2G and 3G. The availability and state
 * checks all derive from getNetworkType or isConnected, while getApn reads the mobile network's
 * extra info.
 */
package com.tencent.mmm.libs.sdk.net.monitor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

/**
 * The active network: whether there is one, Wi-Fi or mobile, its APN. Network types:
 * {@link #TYPE_WIFI} 100, {@link #TYPE_4G} 101, {@link #TYPE_3G} 102, {@link #TYPE_2G} 103,
 * {@link #TYPE_NONE} 0 with no network, {@link #TYPE_UNKNOWN} 1 for any other.
 */
public class NetworkInfo {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_UNKNOWN = 1;
    public static final int TYPE_WIFI = 100;
    public static final int TYPE_4G = 101;
    public static final int TYPE_3G = 102;
    public static final int TYPE_2G = 103;

    /**
     * Any Throwable here, such as a SecurityException when the app lacks network-state permission,
     * is treated the same as having no active network.
     */
    private static android.net.NetworkInfo active(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm.getActiveNetworkInfo();
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean isConnected(Context context) {
        android.net.NetworkInfo info = active(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public static boolean isWifiAvailable(Context context) {
        return getNetworkType(context) == TYPE_WIFI;
    }

    public static boolean is3GAvailable(Context context) {
        return getNetworkType(context) == TYPE_3G;
    }

    /**
     * Returns exactly what getNetworkType returns.
     */
    public static int getState(Context context) {
        return getNetworkType(context);
    }

    public static int getNetworkType(Context context) {
        android.net.NetworkInfo info = active(context);
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return TYPE_WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return TYPE_UNKNOWN;
        }
        // Only LTE counts as 4G and the five listed subtypes as 2G; every other mobile subtype,
        // including an unrecognised value, falls to 3G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_LTE:
                return TYPE_4G;
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return TYPE_2G;
            default:
                return TYPE_3G;
        }
    }

    /** The mobile network's APN in lower case ("cmwap", "ctwap"…), or "" on Wi-Fi and with none. */
    public static String getApn(Context context) {
        android.net.NetworkInfo info = active(context);
        // Unlike getNetworkType, this does not check isConnected, so an active mobile network that
        // is still connecting yields its APN.
        if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE || info.getExtraInfo() == null) {
            return "";
        }
        return info.getExtraInfo().toLowerCase();
    }
}
