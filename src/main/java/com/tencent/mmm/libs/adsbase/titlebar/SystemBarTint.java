/*
 * Adds colored overlay views behind the translucent status and navigation bars of an Activity's
 * window. The constructor reads translucency from the theme and the window flags, and builds a
 * SystemBarConfig for bar sizes and placement. It then adds a hidden view to the decor view for
 * each enabled bar. Afterwards setTintColor and setVisible act only on the status overlay, and
 * only when status translucency was detected.
 */
package com.tencent.mmm.libs.adsbase.titlebar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

public class SystemBarTint {
    private final SystemBarConfig config;
    private boolean statusTranslucent;
    private boolean navTranslucent;
    private View statusBarView;
    private View navBarView;
    private boolean visible;
    /**
     * Holds a system property read by reflection in the static block. It stays null below API 19
     * or when the read fails.
     */
    static String navKeyProperty = null;

    static {
        if (Build.VERSION_CODES.JELLY_BEAN_MR2 < Build.VERSION.SDK_INT) {
            try {
                // Uses reflection on the hidden SystemProperties.get(String). Any Throwable,
                // including a missing class or method, leaves the value null.
                Method method = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class);
                method.setAccessible(true);
                navKeyProperty = (String)method.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable throwable) {
                navKeyProperty = null;
            }
        }
    }

    @TargetApi(value=Build.VERSION_CODES.KITKAT)
    public SystemBarTint(Activity activity) {
        Window window = activity.getWindow();
        ViewGroup viewGroup = (ViewGroup)window.getDecorView();
        // Translucency is only detected above API 18. On older versions both flags stay false and
        // no overlay views are added.
        if (Build.VERSION_CODES.JELLY_BEAN_MR2 < Build.VERSION.SDK_INT) {
            TypedArray typedArray = activity.obtainStyledAttributes(new int[]{android.R.attr.windowTranslucentStatus,
                    android.R.attr.windowTranslucentNavigation});
            try {
                this.statusTranslucent = typedArray.getBoolean(0, false);
                this.navTranslucent = typedArray.getBoolean(1, false);
            } finally {
                typedArray.recycle();
            }
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            int flags = layoutParams.flags;
            // Either the theme attribute or the window flag turns each one on.
            if (0 != (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS & flags)) {
                this.statusTranslucent = true;
            }
            if (0 != (WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION & (flags = layoutParams.flags))) {
                this.navTranslucent = true;
            }
        }
        // When the config reports translucency as unsupported, only the navigation overlay is
        // turned off; the status overlay is still added when requested.
        this.config = new SystemBarConfig(activity, this.statusTranslucent, this.navTranslucent);
        if (!this.config.isTranslucentSupported()) {
            this.navTranslucent = false;
        }
        // statusBarView and navBarView stay null unless they are added here, which is why the
        // setters check statusTranslucent first.
        if (this.statusTranslucent) {
            this.addStatusBarView(activity, viewGroup);
        }
        if (this.navTranslucent) {
            this.addNavBarView(activity, viewGroup);
        }
    }

    private void addStatusBarView(Context context, ViewGroup viewGroup) {
        this.statusBarView = new View(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, this.config.getStatusBarHeight());
        layoutParams.gravity = Gravity.TOP;
        // When the navigation bar is translucent and on the side, the status overlay stops short
        // of it by the bar's width.
        if (this.navTranslucent && !this.config.isNavBarAtBottom()) {
            layoutParams.rightMargin = this.config.getNavBarWidth();
        }
        this.statusBarView.setLayoutParams(layoutParams);
        this.statusBarView.setBackgroundColor(-1728053248);
        // Starts hidden; only setVisible(true) shows it.
        this.statusBarView.setVisibility(View.GONE);
        viewGroup.addView(this.statusBarView);
    }

    private void addNavBarView(Context context, ViewGroup viewGroup) {
        this.navBarView = new View(context);
        FrameLayout.LayoutParams layoutParams;
        // A bottom bar gets a full-width strip of nav bar height. Otherwise the overlay is a
        // full-height strip of nav bar width on the right.
        if (this.config.isNavBarAtBottom()) {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, this.config.getNavBarHeight());
            layoutParams.gravity = Gravity.BOTTOM;
        } else {
            layoutParams = new FrameLayout.LayoutParams(this.config.getNavBarWidth(), FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.RIGHT;
        }
        this.navBarView.setLayoutParams(layoutParams);
        this.navBarView.setBackgroundColor(-1728053248);
        this.navBarView.setVisibility(View.GONE);
        viewGroup.addView(this.navBarView);
    }

    public void setTintColor(int color) {
        // Ignored when no status overlay exists.
        if (this.statusTranslucent) {
            this.statusBarView.setBackgroundColor(color);
        }
    }

    public void setVisible(boolean visible) {
        // Recorded even when there is no status overlay to show.
        this.visible = visible;
        if (this.statusTranslucent) {
            this.statusBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
