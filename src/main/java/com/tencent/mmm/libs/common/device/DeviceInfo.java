/*
 * Reads facts about the device from Android's Build constants, the default locale, the telephony,
 * Wi-Fi and settings services, and the context's display metrics. Only the screen figures need an
 * instance; getInstance builds a new one on each call, and it holds the metrics read at that
 * moment. The four identifier reads (IMEI, MAC, Android ID, serial) each catch any throwable, such
 * as a refused permission or a null service, and return null instead.
 */
package com.tencent.mmm.libs.common.device;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * What the device tells about itself: build, locale, identifiers and screen. An identifier that
 * the device does not give is null, the serial "".
 */
public class DeviceInfo {

    private final DisplayMetrics metrics;

    private DeviceInfo(Context context) {
        this.metrics = context.getResources().getDisplayMetrics();
    }

    public static DeviceInfo getInstance(Context context) {
        return new DeviceInfo(context);
    }

    public int getDensityDpi() {
        return metrics.densityDpi;
    }

    public int getScreenDpWidth() {
        // Width in density-independent pixels is widthPixels divided by density, cut toward zero:
        // 1080 px at density 2.625 gives 411.
        return (int) (metrics.widthPixels / metrics.density);
    }

    public int getScreenWidth() {
        return metrics.widthPixels;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null service or a missing phone-state permission throws, lands in the catch and
            // gives null.
            return tm.getDeviceId();
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            // Android 6+ hands apps this fixed address instead of the real one: the SDK's own form of
            // "no address" is all zeros.
            return "02:00:00:00:00:00".equals(mac) ? "00:00:00:00:00:00" : mac;
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {
            return null;
        }
    }

    /** The hardware serial, where the device gives one. */
    public static String getSerial(Context context) {
        try {
            String serial = Build.SERIAL;
            // Build.UNKNOWN is mapped to "", so callers can tell an unreported serial ("") from a
            // read that threw (null).
            return Build.UNKNOWN.equals(serial) ? "" : serial;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * The board, device, hardware and manufacturer names are joined with no separator.
     */
    public static String getHardwareSeed() {
        return Build.BOARD + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER;
    }

    /**
     * The release name, the SDK level as decimal text and the display build id are joined with no
     * separator.
     */
    public static String getSystemSeed() {
        return Build.VERSION.RELEASE + Build.VERSION.SDK_INT + Build.DISPLAY;
    }

    /**
     * Build.TIME, a long in milliseconds, is appended as its decimal digits after the fingerprint.
     */
    public static String getBuildSeed() {
        return Build.FINGERPRINT + Build.TIME;
    }
}
