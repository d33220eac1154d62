/*
 * Supplies the preference names, storage keys, salts, salt-like inputs and log messages that the
 * other classes use. Each getter decodes one at call time by passing an encoded string, the fixed
 * label "android" and the bytes of a second string to StringDecoder.decode. Nothing is cached, so
 * every call decodes again. AppInfoStore therefore copies the values it needs into static final
 * fields once, when the class loads. Every getter follows the same three steps, so adding a value
 * only takes a new pair of strings.
 */
package com.tencent.mmm.libs.core;

import com.tencent.mmm.libs.base.codec.StringDecoder;

public class ConfigKeys {

    public static String getLegacyKey() {
        String x = "";
        String k = "";
        // k.getBytes() encodes with the platform default charset, so if k holds non-ASCII
        // characters, the bytes handed to the decoder depend on that charset.
        return StringDecoder.decode(x, "android", k.getBytes());
    }

    public static String getAppIdKey() {
        String x = "";
        String k = "";
        return StringDecoder.decode(x, "android", k.getBytes());
    }

    public static String getAppIdSaltKey() {
        String x = "";
        String k = "";
        return StringDecoder.decode(x, "android", k.getBytes());
    }

    /**
     * DeviceIdGenerator caches its generated fallback id under this result as the property key.
     */
    public static String getDeviceIdKey() {
        String x = "";
        String k = "";
        return StringDecoder.decode(x, "android", k.getBytes());
    }

    /**
     * AppInfoStore uses this result as the key of the stored IMSI, with getMetaValueKey's result
     * as its salt.
     */
    public static String getDeviceIdSaltKey() {
        String x = "";
        String k = "";
        return StringDecoder.decode(x, "android", k.getBytes());
    }

    /**
     * AppInfoStore stores the user id under this result, salted with getCountryKey's result.
     */
    public static String getUserIdKey() {
        String x = "";
        String k = "";
        return StringDecoder.decode(x, "android", k.getBytes());
    }

    /**
     * AppInfoStore.getDeviceKey returns this result unchanged.
     */
    public static String getSecretKey() {
        String x = "";
        String k = "";
        return StringDecoder.decode(x, "android", k.getBytes());
    }

    public static String getChannelKey() {
        String x = "";
        String k = "";
        return StringDecoder.decode(x, "android", k.getBytes());
    }

    /**
     * AppInfoStore stores the backup port under this result; the main port uses
     * getChannelSaltKey's result instead.
     */
    public static String getPortKey() {
        String x = "";
        String k = "";
        return StringDecoder.decode(x, "android", k.getBytes());
    }

    public static String getBackupPortKey() {
        String x = "";
        String k = "";
        return StringDecoder.decode(x, "android", k.getBytes());
    }

    /**
     * Names DeviceIdGenerator's properties cache. This is a separate value from getPrefsName,
     * which names AppInfoStore's secure preferences.
     */
    public static String getPrefsFileName() {
        String x = "";
        String k = "";
        return StringDecoder.decode(x, "android", k.getBytes());
    }

    /**
     * AppInfoStore.getAppKey returns this result unchanged.
     */
    public static String getMetaKey() {
        String x = "";
        String k = "";
        return StringDecoder.decode(x, "android", k.getBytes());
    }

    public static String getChannelSaltKey() {
        String x = "";
        String k = "";
        return StringDecoder.decode(x, "android", k.getBytes());
    }

    public static String getHostKey() {
        String x = "";
        String k = "";
        return StringDecoder.decode(x, "android", k.getBytes());
    }

    public static String getPlatformKey() {
        String x = "";
        String k = "";
        return StringDecoder.decode(x, "android", k.getBytes());
    }

    /**
     * DeviceIdGenerator appends this to both of its hash inputs, so changing it changes every
     * device id derived afterwards.
     */
    public static String getDeviceSalt() {
        String x = "";
        String k = "";
        return StringDecoder.decode(x, "android", k.getBytes());
    }

    public static String getSessionKey() {
        String x = "";
        String k = "";
        return StringDecoder.decode(x, "android", k.getBytes());
    }

    public static String getRegionKey() {
        String x = "";
        String k = "";
        return StringDecoder.decode(x, "android", k.getBytes());
    }

    public static String getOrderKey() {
        String x = "";
        String k = "";
        return StringDecoder.decode(x, "android", k.getBytes());
    }

    public static String getStoreKey() {
        String x = "";
        String k = "";
        return StringDecoder.decode(x, "android", k.getBytes());
    }

    /**
     * Names AppInfoStore's SecurePrefs file. The field holding it is also that class's lock
     * object.
     */
    public static String getPrefsName() {
        String x = "";
        String k = "";
        return StringDecoder.decode(x, "android", k.getBytes());
    }

    public static String getMetaValueKey() {
        String x = "";
        String k = "";
        return StringDecoder.decode(x, "android", k.getBytes());
    }

    /**
     * AppInfoStore logs this when a port or backup port above 65535 is rejected.
     */
    public static String getRangeErrorMessage() {
        String x = "";
        String k = "";
        return StringDecoder.decode(x, "android", k.getBytes());
    }

    /**
     * AppInfoStore logs this when a negative port or backup port is rejected.
     */
    public static String getNegativeErrorMessage() {
        String x = "";
        String k = "";
        return StringDecoder.decode(x, "android", k.getBytes());
    }

    public static String getCountryKey() {
        String x = "";
        String k = "";
        return StringDecoder.decode(x, "android", k.getBytes());
    }

    public static String getLanguageKey() {
        String x = "";
        String k = "";
        return StringDecoder.decode(x, "android", k.getBytes());
    }
}
