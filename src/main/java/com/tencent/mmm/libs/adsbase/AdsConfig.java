package com.tencent.mmm.libs.adsbase;

/**
 * The ads part's fixed names: the report tag, the cache stores and caches, the key of the page
 * request extra, the crypto key of the package cache, and the local and remote variants of the
 * config strings that StringVariantSelector picks from.
 */
public class AdsConfig {

	public static String getTag() {
		return "ads";
	}

	public static String getMainStoreName() {
		return "ads_main";
	}

	public static String getBackupStoreName() {
		return "ads_backup";
	}

	public static String getBulkStoreName() {
		return "ads_bulk";
	}

	public static String getTempStoreName() {
		return "ads_temp";
	}

	public static String getFileStoreName() {
		return "ads_file";
	}

	public static String getPrefsStoreName() {
		return "ads_prefs";
	}

	public static String getCryptoKey() {
		return "ads_package_key";
	}

	public static String getCacheName() {
		return "ads_package_cache";
	}

	public static String getStringCacheName() {
		return "ads_string_cache";
	}

	public static String getAppCacheName() {
		return "ads_app_cache";
	}

	public static String getKeyValueCacheName() {
		return "ads_kv_cache";
	}

	public static String getKeyPrefix() {
		return "ads_callback_";
	}

	public static String getDefaultHost() {
		return "ads_request_info";
	}

	public static String getDefaultLocalString() {
		return "default_local";
	}

	public static String getDefaultRemoteString() {
		return "default_remote";
	}

	public static String getSecondaryLocalString() {
		return "secondary_local";
	}

	public static String getSecondaryRemoteString() {
		return "secondary_remote";
	}

	public static String getTertiaryLocalString() {
		return "tertiary_local";
	}

	public static String getTertiaryRemoteString() {
		return "tertiary_remote";
	}

	public static String getQuaternaryLocalString() {
		return "quaternary_local";
	}

	public static String getQuaternaryRemoteString() {
		return "quaternary_remote";
	}

	public static String getQuinaryLocalString() {
		return "quinary_local";
	}

	public static String getQuinaryRemoteString() {
		return "quinary_remote";
	}

	public static String getSenaryLocalString() {
		return "senary_local";
	}

	public static String getSenaryRemoteString() {
		return "senary_remote";
	}
}
