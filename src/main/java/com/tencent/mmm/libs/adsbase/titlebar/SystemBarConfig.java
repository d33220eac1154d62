package com.tencent.mmm.libs.adsbase.titlebar;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Sizes and place of the system bars, read from the framework's dimensions. The
 * qemu.hw.mainkeys property (SystemBarTint.navKeyProperty) overrides whether a navigation bar is
 * shown: "1" means hardware keys and no bar, "0" means a bar.
 */
class SystemBarConfig {
    private final int statusBarHeight;
    private final int navBarHeight;
    private final int navBarWidth;
    private final boolean hasNavBar;
    private final boolean navBarAtBottom;

    SystemBarConfig(Activity activity, boolean translucentStatus, boolean translucentNav) {
        Resources res = activity.getResources();
        boolean portrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        DisplayMetrics metrics = res.getDisplayMetrics();
        float smallestWidthDp = Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density;
        this.statusBarHeight = dimension(res, "status_bar_height");
        this.hasNavBar = hasNavBar(res);
        this.navBarHeight = hasNavBar ? dimension(res, portrait ? "navigation_bar_height" : "navigation_bar_height_landscape") : 0;
        this.navBarWidth = hasNavBar ? dimension(res, "navigation_bar_width") : 0;
        this.navBarAtBottom = smallestWidthDp >= 600 || portrait;
    }

    private static int dimension(Resources res, String name) {
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    private static boolean hasNavBar(Resources res) {
        if ("1".equals(SystemBarTint.navKeyProperty)) {
            return false;
        }
        if ("0".equals(SystemBarTint.navKeyProperty)) {
            return true;
        }
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    /** Whether the device shows a navigation bar, so that it can be made translucent. */
    boolean isTranslucentSupported() {
        return hasNavBar;
    }

    int getStatusBarHeight() {
        return statusBarHeight;
    }

    boolean isNavBarAtBottom() {
        return navBarAtBottom;
    }

    int getNavBarWidth() {
        return navBarWidth;
    }

    int getNavBarHeight() {
        return navBarHeight;
    }
}
