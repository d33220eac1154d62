package com.tencent.web;

/**
 * The host app's settings for the SDK's download notifications: whether a download shows its
 * progress in the status bar, and whether an installed app's "installed" notice is shown.
 */
public class AdManager {
    private static boolean downloadTipsDisplayOnNotification = true;
    private static boolean installationSuccessTipsDisplayOnNotification = true;

    public static boolean isDownloadTipsDisplayOnNotification() {
        return downloadTipsDisplayOnNotification;
    }

    public static void setDownloadTipsDisplayOnNotification(boolean display) {
        downloadTipsDisplayOnNotification = display;
    }

    public static boolean isInstallationSuccessTipsDisplayOnNotification() {
        return installationSuccessTipsDisplayOnNotification;
    }

    public static void setInstallationSuccessTipsDisplayOnNotification(boolean display) {
        installationSuccessTipsDisplayOnNotification = display;
    }
}
