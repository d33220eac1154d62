/*
 * Derives a device id from hardware identifiers, tried in order: IMEI and MAC address, then
 * Android id, then serial. Each step is tried only when the earlier ones came back empty. The
 * identifiers plus a salt are hashed, characters 7 through 24 of the hash are Radix64-encoded, and
 * a check character is appended. When no identifier is available, a random hash is generated once
 * and cached in a properties file, so later instances reuse it. All work happens in the
 * constructor, and the getters only return its results.
 */
package com.tencent.mmm.libs.core.device;

import android.content.Context;
import android.os.Build;

import com.tencent.mmm.libs.base.codec.HashUtil;
import com.tencent.mmm.libs.base.codec.Radix64;
import com.tencent.mmm.libs.common.device.DeviceInfo;
import com.tencent.mmm.libs.base.util.PropertiesStore;
import com.tencent.mmm.libs.base.util.RandomUtil;
import com.tencent.mmm.libs.core.ConfigKeys;

import java.util.Properties;

public class DeviceIdGenerator {

    /**
     * Shared salt appended to both the identifier hash and the generated fallback input.
     */
    private static String deviceSalt = ConfigKeys.getDeviceSalt();
    private String imei = "";
    private String macAddress = "";
    private String androidId = "";
    private String deviceId;

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getAndroidId() {
        return this.androidId;
    }

    public String getMacAddress() {
        return this.macAddress;
    }

    public String getImei() {
        return this.imei;
    }

    public DeviceIdGenerator(Context context) {
        boolean imeiEmpty = false;
        boolean androidIdEmpty = false;
        boolean macEmpty = false;
        this.imei = DeviceInfo.getImei(context);
        this.macAddress = DeviceInfo.getMacAddress(context);
        if (this.imei == null) {
            this.imei = "";
            imeiEmpty = true;
        } else if (this.imei.length() == 0) {
            imeiEmpty = true;
        }
        if (this.macAddress == null) {
            this.macAddress = "";
            macEmpty = true;
        } else if (this.macAddress.length() == 0 || this.macAddress.equals("00:00:00:00:00:00")) {
            // All zeros is DeviceInfo's form of "no address" (Android 6+ hides the real one).
            macEmpty = true;
        }
        // The Android id is queried only when both IMEI and MAC are empty. Otherwise androidId
        // stays "" and the hash covers IMEI, MAC and salt alone.
        if (imeiEmpty && macEmpty) {
            this.androidId = DeviceInfo.getAndroidId(context);
            if (this.androidId == null || this.androidId.length() == 0) {
                androidIdEmpty = true;
            }
        }
        if (androidIdEmpty) {
            // On this path androidId holds the serial, and getAndroidId returns the serial too.
            this.androidId = DeviceInfo.getSerial(context);
            androidIdEmpty = this.androidId == null || this.androidId.length() == 0;
        }
        // Without any hardware identifier a cached generated id is used instead.
        if (androidIdEmpty) {
            // substring(7, 25) keeps 18 characters, so both hash results must be at least 25
            // characters long.
            this.deviceId = appendChecksum(Radix64.encode(generateFallbackId(context).substring(7, 25)));
        } else {
            this.deviceId = appendChecksum(Radix64.encode(HashUtil.hash(this.imei + this.macAddress + this.androidId + deviceSalt).substring(7, 25)));
        }
    }

    /**
     * Reuses the id cached under getDeviceIdKey if present. Otherwise it hashes device seeds, a
     * random int, the current time and the salt, then saves the result. A failed save is ignored,
     * so the next instance generates a different id. Any other failure falls back to a hash of
     * Build.MODEL.
     */
    private String generateFallbackId(Context context) {
        try {
            String cacheName = ConfigKeys.getPrefsFileName();
            Properties cache = PropertiesStore.load(context, cacheName);
            String cacheKey = ConfigKeys.getDeviceIdKey();
            String fallbackId = null;
            if (cache.containsKey(cacheKey)) {
                fallbackId = (String) cache.get(cacheKey);
            }
            if (fallbackId == null) {
                fallbackId = HashUtil.hash(DeviceInfo.getHardwareSeed() + DeviceInfo.getSystemSeed() + RandomUtil.nextInt(Integer.MAX_VALUE) + System.currentTimeMillis() + DeviceInfo.getBuildSeed() + deviceSalt);
                if (fallbackId != null) {
                    try {
                        cache.put(cacheKey, fallbackId);
                        PropertiesStore.save(context, cache, cacheName);
                    } catch (Throwable ignored) {
                    }
                }
            }
            if (fallbackId == null) {
                fallbackId = HashUtil.hash(Build.MODEL);
            }
            return fallbackId;
        } catch (Throwable ignored) {
            return HashUtil.hash(Build.MODEL);
        }
    }

    // Appends one check character computed from the digit values of the id.
    private static String appendChecksum(String base) {
        // Even positions add the doubled digit value folded into six bits; for example, 40 doubles
        // to 80, which adds (80 & 63) + (80 >> 6) = 17. Odd positions add the square, so 5 adds
        // 25. For that two-character id, the sum is 42 and digitChar(64 - 42) = digitChar(22) is
        // appended.
        int sum = 0;
        try {
            int i = 0;
            while (i < base.length()) {
                char ch = base.charAt(i);
                if (i % 2 == 0) {
                    int doubled = Radix64.digitValue(ch) * 2;
                    sum += (doubled & 63) + (doubled >> 6);
                } else {
                    int digit = Radix64.digitValue(ch);
                    sum += digit * digit;
                }
                i++;
            }
            // Keeps the low six bits of the sum. A sum of 0 appends the character "0" rather than
            // digitChar(64). If digit lookup throws, the id is returned without a check character.
            sum &= 63;
            base = sum == 0 ? base + "0" : base + Character.toString(Radix64.digitChar(64 - sum));
            return base;
        } catch (Throwable ignored) {
            return base;
        }
    }
}
