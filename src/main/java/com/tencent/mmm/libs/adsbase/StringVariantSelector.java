package com.tencent.mmm.libs.adsbase;

import java.util.Locale;

/**
 * 配置字符串的选取器。
 * 按选取模式，在两个候选字符串中选取。
 */
public class StringVariantSelector {

	/**
	 * 选取模式。
	 * 0:默认区域设置带有国家/地区时，使用 remote 值；否则使用 local 值。
	 * 1:仅使用 remote 值。
	 * 其他:仅使用 local 值。
	 */
	protected static int mode = 2;

	/**
	 * 选取默认的配置字符串。
	 * @return 选定的字符串(可能为 null)。
	 */
	public static String selectDefault() {
		return selectByMode(AdsConfig.getDefaultLocalString(), AdsConfig.getDefaultRemoteString());
	}
	
	/**
	 * 按当前模式在两个字符串中选择。
	 * @return 选定的字符串(可能为 null)。
	 */
	protected static String selectByMode(String localString, String remoteString) {
		String result = localString;
		switch ( mode ) {
			case 2:	// 使用 local 值
				result = localString;
				break;
			case 1:	// 使用 remote 值
				result = remoteString;
				break;
			case 0:	// 当区域设置带有国家/地区时，使用 remote 值；否则使用 local 值
				String country = Locale.getDefault().getCountry();
				if ( country == null || country.toUpperCase().equals("") ) {
					result = localString;
				} else {
					result = remoteString;
				}
				break;
		}
		
		return result;
	}
	
	/**
	 * 设置选取模式。
	 * 0:默认区域设置带有国家/地区时，使用 remote 值；否则使用 local 值。
	 * 1:仅使用 remote 值。
	 * 其他:仅使用 local 值。
	 */
	public static void setMode(int mode) {
		StringVariantSelector.mode = mode;
	}
	
	/**
	 * 选取第二组配置字符串。
	 * @return 选定的字符串(可能为 null)。
	 */
	public static String selectSecondary() {
		return selectByMode(AdsConfig.getSecondaryLocalString(), AdsConfig.getSecondaryRemoteString());
	}
	
	/**
	 * 选取第三组配置字符串。
	 * @return 选定的字符串(可能为 null)。
	 */
	public static String selectTertiary() {
		return selectByMode(AdsConfig.getTertiaryLocalString(), AdsConfig.getTertiaryRemoteString());
	}
	
	/**
	 * 选取第四组配置字符串。
	 * @return 选定的字符串(可能为 null)。
	 */
	public static String selectQuaternary() {
		return selectByMode(AdsConfig.getQuaternaryLocalString(), AdsConfig.getQuaternaryRemoteString());
	}
	
	/**
	 * 选取第五组配置字符串。
	 * @return 选定的字符串(可能为 null)。
	 */
	public static String selectQuinary() {
		return selectByMode(AdsConfig.getQuinaryLocalString(), AdsConfig.getQuinaryRemoteString());
	}
	
	/**
	 * 选取第六组配置字符串。
	 * @return 选定的字符串(可能为 null)。
	 */
	public static String selectSenary() {
		return selectByMode(AdsConfig.getSenaryLocalString(), AdsConfig.getSenaryRemoteString());
	}
	
}
