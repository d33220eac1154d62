/*
 * Static accessors that return fixed Chinese UI strings. They cover pull-to-refresh states,
 * loading and network errors, and download titles and statuses.
 */
package com.tencent.mmm.libs.adsbase.res;

/** The SDK's UI texts. */
public class Texts {

    public static String getPullLabel() {
        return "下拉刷新";
    }

    public static String getReleaseLabel() {
        return "松开刷新";
    }

    public static String getRefreshingLabel() {
        return "正在刷新...";
    }

    public static String getLoadingText() {
        return "加载中";
    }

    /**
     * An alias of getLoadingText, so both always return the same text.
     */
    public static String loadingText() {
        return getLoadingText();
    }

    public static String getErrorTips() {
        return "网络不给力，请稍后重试";
    }

    public static String defaultAppName() {
        return "应用";
    }

    public static String downloadingTitle() {
        return "正在下载";
    }

    /**
     * The Format variants take one %s argument for String.format. For example,
     * downloadingTitleFormat formatted with "X" gives "正在下载 X", while the plain title has no
     * placeholder.
     */
    public static String downloadingTitleFormat() {
        return "正在下载 %s";
    }

    public static String failedTitle() {
        return "下载失败";
    }

    /**
     * In this format and completedTitleFormat the %s comes first, so the argument precedes the
     * status words, as in "X 下载失败".
     */
    public static String failedTitleFormat() {
        return "%s 下载失败";
    }

    public static String completedTitle() {
        return "下载完成";
    }

    public static String completedTitleFormat() {
        return "%s 下载完成";
    }

    public static String startingText() {
        return "开始下载";
    }

    public static String progressLabel() {
        return "进度：";
    }

    public static String speedLabel() {
        return "速度：";
    }

    public static String clickToInstallText() {
        return "点击安装";
    }

    public static String pausedText() {
        return "下载已暂停";
    }

    public static String downloadErrorText() {
        return "下载出错，请重试";
    }

    public static String storageFullText() {
        return "存储空间不足";
    }

    public static String networkUnavailableText() {
        return "网络不可用";
    }

    public static String installedText() {
        return "安装完成，点击打开";
    }
}
