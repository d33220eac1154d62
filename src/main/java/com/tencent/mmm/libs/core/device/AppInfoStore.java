/*
 * Keeps app id, user id, channel, ports, IMSI and package version in static fields. The string
 * values and ports are backed by one SecurePrefs file, each under a key and salt taken from
 * ConfigKeys. Getters load from storage when their cached field is unset and then serve the cache.
 * Setters trim or range-check a value, update the cache, and then persist it. Most accesses
 * synchronize on the prefsName string, and every exception is logged through Logger instead of
 * being thrown.
 */
package com.tencent.mmm.libs.core.device;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.tencent.mmm.libs.base.storage.SecurePrefs;
import com.tencent.mmm.libs.common.util.StringChecks;
import com.tencent.mmm.libs.core.ConfigKeys;
import com.tencent.mmm.libs.log.core.Logger;

public class AppInfoStore {

    private static String appId = null;
    private static String userId = null;
    private static String channel = null;
    private static String versionName = null;
    private static String imsi = null;
    /**
     * -1 marks "not loaded yet" for the ports and versionCode. getPort relies on it to decide
     * whether to read storage.
     */
    private static int port = -1;
    private static int backupPort = -1;
    private static int versionCode = -1;
    private static boolean debugMode = false;
    private static final String prefsName = ConfigKeys.getPrefsName();
    private static final String appIdKey = ConfigKeys.getAppIdKey();
    /**
     * The ConfigKeys getter names do not match their roles here; this pairing alone decides where
     * each value lives. Swapping a key or salt leaves values already stored under the old pair
     * unreachable.
     */
    private static final String appIdSaltKey = ConfigKeys.getRegionKey();
    private static final String userIdKey = ConfigKeys.getUserIdKey();
    private static final String userIdSaltKey = ConfigKeys.getCountryKey();
    private static final String channelKey = ConfigKeys.getOrderKey();
    private static final String channelSaltKey = ConfigKeys.getBackupPortKey();
    private static final String portKey = ConfigKeys.getChannelSaltKey();
    private static final String portSaltKey = ConfigKeys.getSessionKey();
    private static final String backupPortKey = ConfigKeys.getPortKey();
    private static final String backupPortSaltKey = ConfigKeys.getStoreKey();
    private static final String imsiKey = ConfigKeys.getDeviceIdSaltKey();
    private static final String imsiSaltKey = ConfigKeys.getMetaValueKey();

    public static String getAppKey() {
        return ConfigKeys.getMetaKey();
    }

    public static String getDeviceKey() {
        return ConfigKeys.getSecretKey();
    }

    /**
     * Reloads when the cache is null or empty. A failed or missing read leaves null, so the next
     * call tries storage again.
     */
    public static String getAppId(Context context) {
        try {
            synchronized (prefsName) {
                if (appId == null) {
                    appId = SecurePrefs.getString(context, prefsName, appIdKey, appIdSaltKey, null);
                } else if (appId.length() <= 0) {
                    appId = SecurePrefs.getString(context, prefsName, appIdKey, appIdSaltKey, null);
                }
            }
        } catch (Throwable t) {
            Logger.exception(t);
        }
        return appId;
    }

    /**
     * A null or all-whitespace id is silently ignored. The cache is set before the write, so if
     * putString throws, memory and storage disagree until the next successful set.
     */
    public static void setAppId(Context context, String appId) {
        try {
            synchronized (prefsName) {
                if (appId != null) {
                    String trimmed = appId.trim();
                    if (trimmed.length() > 0) {
                        AppInfoStore.appId = trimmed;
                        SecurePrefs.putString(context, prefsName, appIdKey, trimmed, appIdSaltKey);
                    }
                }
            }
        } catch (Throwable t) {
            Logger.exception(t);
        }
    }

    /**
     * Unlike getAppId, this reloads only when the cache is null. It returns from inside the lock
     * once a value is cached.
     */
    public static String getUserId(Context context) {
        try {
            synchronized (prefsName) {
                if (userId != null) {
                    return userId;
                }
                userId = SecurePrefs.getString(context, prefsName, userIdKey, userIdSaltKey, null);
            }
        } catch (Throwable t) {
            Logger.exception(t);
        }
        return userId;
    }

    public static void setUserId(Context context, String userId) {
        try {
            synchronized (prefsName) {
                if (userId != null) {
                    String trimmed = userId.trim();
                    if (trimmed.length() > 0) {
                        AppInfoStore.userId = trimmed;
                        SecurePrefs.putString(context, prefsName, userIdKey, trimmed, userIdSaltKey);
                    }
                }
            }
        } catch (Throwable t) {
            Logger.exception(t);
        }
    }

    public static String getChannel(Context context) {
        try {
            synchronized (prefsName) {
                if (channel == null) {
                    channel = SecurePrefs.getString(context, prefsName, channelKey, channelSaltKey, null);
                } else if (channel.length() <= 0) {
                    channel = SecurePrefs.getString(context, prefsName, channelKey, channelSaltKey, null);
                }
            }
        } catch (Throwable t) {
            Logger.exception(t);
        }
        return channel;
    }

    public static void setChannel(Context context, String channel) {
        try {
            synchronized (prefsName) {
                if (channel != null) {
                    String trimmed = channel.trim();
                    if (trimmed.length() > 0) {
                        AppInfoStore.channel = trimmed;
                        SecurePrefs.putString(context, prefsName, channelKey, trimmed, channelSaltKey);
                    }
                }
            }
        } catch (Throwable t) {
            Logger.exception(t);
        }
    }

    /**
     * An accepted port is stored as its decimal string; for example, 8080 is stored as "8080".
     */
    public static void setPort(Context context, int port) {
        try {
            synchronized (prefsName) {
                // Only values in the range 0..65535 are stored.
                if (port < 0) {
                    Logger.error(ConfigKeys.getNegativeErrorMessage());
                } else if (port > 65535) {
                    Logger.error(ConfigKeys.getRangeErrorMessage());
                } else {
                    AppInfoStore.port = port;
                    SecurePrefs.putString(context, prefsName, portKey, "" + AppInfoStore.port, portSaltKey);
                }
            }
        } catch (Throwable t) {
            Logger.exception(t);
        }
    }

    /**
     * Not synchronized. When nothing is stored, the "" default makes parseInt throw
     * NumberFormatException, which is logged, so the result stays -1 and the next call reads
     * again.
     */
    public static int getPort(Context context) {
        if (port < 0) {
            try {
                port = Integer.parseInt(SecurePrefs.getString(context, prefsName, portKey, portSaltKey, ""));
            } catch (Throwable t) {
                Logger.exception(t);
            }
        }
        return port;
    }

    /**
     * Follows the same 0..65535 check as setPort and persists the decimal string under its own key
     * and salt.
     */
    public static void setBackupPort(Context context, int backupPort) {
        try {
            synchronized (prefsName) {
                if (backupPort < 0) {
                    Logger.error(ConfigKeys.getNegativeErrorMessage());
                } else if (backupPort > 65535) {
                    Logger.error(ConfigKeys.getRangeErrorMessage());
                } else {
                    AppInfoStore.backupPort = backupPort;
                    SecurePrefs.putString(context, prefsName, backupPortKey, "" + AppInfoStore.backupPort, backupPortSaltKey);
                }
            }
        } catch (Throwable t) {
            Logger.exception(t);
        }
    }

    /**
     * True only when both the app id and the user id are non-null and non-empty, loading each from
     * storage if it is not cached.
     */
    public static boolean isRegistered(Context context) {
        boolean result = false;
        try {
            String aid = getAppId(context);
            String uid = getUserId(context);
            if (!(aid == null || aid.length() == 0 || uid == null)) {
                if (uid.length() != 0) {
                    result = true;
                }
            }
        } catch (Throwable t) {
            Logger.exception(t);
        }
        return result;
    }

    /**
     * Reads storage whenever StringChecks.isEmpty reports the cached value empty. There is no
     * setter here, so the value comes only from what is already stored.
     */
    public static String getImsi(Context context) {
        try {
            synchronized (prefsName) {
                if (StringChecks.isEmpty(imsi)) {
                    imsi = SecurePrefs.getString(context, prefsName, imsiKey, imsiSaltKey, null);
                }
            }
        } catch (Throwable t) {
            Logger.exception(t);
        }
        return imsi;
    }

    /**
     * A plain static flag that is neither persisted nor synchronized.
     */
    public static void setDebugMode(boolean debugMode) {
        AppInfoStore.debugMode = debugMode;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    /**
     * A null context returns the current value without caching it. Once a non-null name has been
     * read, it is never re-read.
     */
    public static String getVersionName(Context context) {
        if (versionName == null) {
            try {
                if (context == null) {
                    return versionName;
                }
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionName = pi.versionName;
            } catch (Throwable t) {
                Logger.exception(t);
            }
        }
        return versionName;
    }

    /**
     * Same pattern as getVersionName, with -1 as the not-loaded marker.
     */
    public static int getVersionCode(Context context) {
        if (versionCode < 0) {
            try {
                if (context == null) {
                    return versionCode;
                }
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionCode = pi.versionCode;
            } catch (Throwable t) {
                Logger.exception(t);
            }
        }
        return versionCode;
    }
}
