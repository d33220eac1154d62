package com.tencent.mmm.libs.adsbase.device;

import android.content.Context;
import android.text.TextUtils;

public class DeviceIdProvider {
    private static long startTime;
    private static boolean initialized = false;

    /**
     * Generates and caches an id only while the cached one is null or empty. Returns null if
     * generation throws.
     */
    public static String getDeviceId(Context context) {
        String deviceId = null;

        try {
            deviceId = DeviceIdCache.getInstance().getCachedId();
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = DeviceIdCache.getInstance().generateDeviceId(context, startTime);
                DeviceIdCache.getInstance().setCachedId(deviceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return deviceId;
    }
}
