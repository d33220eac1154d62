/*
 * Returns the spot ad's fixed texts from methods rather than fields. They cover JSON and cache key
 * names, colours as #AARRGGBB or #RRGGBB strings, log and message texts, some with format slots,
 * and a page and a folder name.
 */
package com.tencent.mmm.action;

/**
 * Key names, colours and log texts of the spot ad.
 */
public class ConstantStrings {

	public static String localFileKey() {
		return "local";
	}

	public static String portraitImageKey() {
		return "portrait";
	}

	public static String landscapeImageKey() {
		return "landscape";
	}

	public static String showTimeKey() {
		return "show_time";
	}

	public static String downXKey() {
		return "down_x";
	}

	public static String downYKey() {
		return "down_y";
	}

	public static String upXKey() {
		return "up_x";
	}

	public static String upYKey() {
		return "up_y";
	}

	public static String animTypeKey() {
		return "spot_anim";
	}

	/**
	 * Android colour strings: alpha 0x99 is 153 of 255, about 60% opaque black; the shadow's 0x66
	 * is 102, about 40%.
	 */
	public static String ctaColor() {
		return "#99000000";
	}

	public static String shadowColor() {
		return "#66000000";
	}

	/**
	 * The gradient runs from opaque white to a light grey.
	 */
	public static String gradientStartColor() {
		return "#FFFFFF";
	}

	public static String gradientEndColor() {
		return "#D0D0D0";
	}

	public static String spotDataCacheKey() {
		return "spot_data";
	}

	/**
	 * These texts are in Chinese: the interstitial is not shown for lack of memory, showing it
	 * failed, and it is being shown.
	 */
	public static String lowMemoryMessage() {
		return "内存不足，不展示插屏";
	}

	public static String showFailedMessage() {
		return "插屏展示失败";
	}

	public static String showingMessage() {
		return "展示插屏";
	}

	public static String spotPageFileName() {
		return "spot.html";
	}

	/**
	 * Chinese log text saying the splash was not shown.
	 */
	public static String splashNotShownLog() {
		return "开屏未展示";
	}

	public static String statusKey() {
		return "status";
	}

	public static String appIdKey() {
		return "app_id";
	}

	public static String adIdKey() {
		return "ad_id";
	}

	public static String titleKey() {
		return "title";
	}

	public static String urlKey() {
		return "url";
	}

	public static String iconKey() {
		return "icon";
	}

	public static String imageKey() {
		return "image";
	}

	public static String packageKey() {
		return "package";
	}

	public static String versionKey() {
		return "version";
	}

	public static String clickCountKey() {
		return "click_count";
	}

	public static String showCountKey() {
		return "show_count";
	}

	public static String intervalKey() {
		return "interval";
	}

	public static String categoryKey() {
		return "category";
	}

	public static String enabledKey() {
		return "enabled";
	}

	public static String extraKey() {
		return "extra";
	}

	public static String showFlagKey() {
		return "show";
	}

	public static String modeKey() {
		return "mode";
	}

	public static String pageUrlKey() {
		return "page_url";
	}

	public static String downloadUrlKey() {
		return "download_url";
	}

	public static String videoUrlKey() {
		return "video";
	}

	public static String loadErrorLog() {
		// A format text in Chinese saying the interstitial failed to load; callers must pass an
		// int for %d, then a value for %s, e.g. a code and a message.
		return "插屏加载失败 %d %s";
	}

	public static String loadSuccessLog() {
		// Chinese text saying the interstitial loaded.
		return "插屏加载成功";
	}

	public static String spotFolder() {
		return "spot";
	}
}
