package com.tencent.mmm.libs.adsbase.device;

import android.content.Context;

import com.tencent.mmm.libs.common.device.DeviceInfo;

import java.util.UUID;

/**
 * Process-wide holder for the device id generated once and reused.
 */
class DeviceIdCache {
    private String cachedId = null;
    private long timestamp;
    private static DeviceIdCache instance = null;

    private DeviceIdCache() {
    }

    /**
     * Double-checked creation. The field is not volatile.
     */
    static DeviceIdCache getInstance() {
        if (instance == null) {
            synchronized(DeviceIdCache.class) {
                if (instance == null) {
                    instance = new DeviceIdCache();
                }
            }
        }

        return instance;
    }

    /**
     * Returns the MAC address, or a random id when the address is all zeros. Also records the
     * elapsed time since startTime in timestamp.
     */
    synchronized String generateDeviceId(Context context, long startTime) {
        String deviceId = DeviceInfo.getMacAddress(context);
        String emptyMac = "00:".trim() + "00:".trim() + "00:".trim() + "00:".trim() + "00:".trim() + "00";
        // Fall back to a random id when only a placeholder address is available.
        if (emptyMac.equals(deviceId)) {
            // 32 hex digits without dashes; substring(16) keeps the last 16.
            deviceId = UUID.randomUUID().toString().replaceAll("-", "").substring(16);
        }

        this.timestamp = System.currentTimeMillis() - startTime;
        return deviceId;
    }

    synchronized void setCachedId(String cachedId) {
        this.cachedId = cachedId;
    }

    synchronized String getCachedId() {
        return this.cachedId;
    }
}
