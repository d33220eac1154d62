package com.tencent.mmm.libs.adsbase.titlebar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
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
    static String navKeyProperty = null;

    static {
        // Reads the property through reflection on API 19 and up. Any failure leaves it null.
        if (18 < Build.VERSION.SDK_INT) {
            try {
                Method method = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class);
                method.setAccessible(true);
                navKeyProperty = (String)method.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable throwable) {
                navKeyProperty = null;
            }
        }
    }

    @TargetApi(value=19)
    public SystemBarTint(Activity activity) {
        Window window = activity.getWindow();
        ViewGroup viewGroup = (ViewGroup)window.getDecorView();
        // Translucency is only detected on API 19 and up. On older versions both stay false and no
        // tint views are added.
        if (18 < Build.VERSION.SDK_INT) {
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
            // 67108864 is FLAG_TRANSLUCENT_STATUS and 134217728 is FLAG_TRANSLUCENT_NAVIGATION.
            // Either the theme attribute or the window flag turns each one on.
            int translucentFlag = 67108864;
            if (0 != (translucentFlag & flags)) {
                this.statusTranslucent = true;
            }
            if (0 != ((translucentFlag = 134217728) & (flags = layoutParams.flags))) {
                this.navTranslucent = true;
            }
        }
        this.config = new SystemBarConfig(activity, this.statusTranslucent, this.navTranslucent);
        // Navigation translucency is dropped when the config says it is unsupported. Status
        // translucency is kept.
        if (!this.config.isTranslucentSupported()) {
            this.navTranslucent = false;
        }
        if (this.statusTranslucent) {
            this.addStatusBarView(activity, viewGroup);
        }
        if (this.navTranslucent) {
            this.addNavBarView(activity, viewGroup);
        }
    }

    private void addStatusBarView(Context context, ViewGroup viewGroup) {
        this.statusBarView = new View(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, this.config.getStatusBarHeight());
        layoutParams.gravity = 48;
        // When the navigation bar sits at the side, the status view leaves room for it with a
        // right margin.
        if (this.navTranslucent && !this.config.isNavBarAtBottom()) {
            layoutParams.rightMargin = this.config.getNavBarWidth();
        }
        this.statusBarView.setLayoutParams(layoutParams);
        this.statusBarView.setBackgroundColor(-1728053248);
        // Both tint views start GONE. setVisible shows only the status view.
        this.statusBarView.setVisibility(8);
        viewGroup.addView(this.statusBarView);
    }

    private void addNavBarView(Context context, ViewGroup viewGroup) {
        this.navBarView = new View(context);
        FrameLayout.LayoutParams layoutParams;
        if (this.config.isNavBarAtBottom()) {
            layoutParams = new FrameLayout.LayoutParams(-1, this.config.getNavBarHeight());
            layoutParams.gravity = 80;
        } else {
            layoutParams = new FrameLayout.LayoutParams(this.config.getNavBarWidth(), -1);
            layoutParams.gravity = 5;
        }
        this.navBarView.setLayoutParams(layoutParams);
        this.navBarView.setBackgroundColor(-1728053248);
        this.navBarView.setVisibility(8);
        viewGroup.addView(this.navBarView);
    }

    /**
     * Only the status view is tinted, and only if it was created. The navigation view keeps its
     * initial colour.
     */
    public void setTintColor(int color) {
        if (this.statusTranslucent) {
            this.statusBarView.setBackgroundColor(color);
        }
    }

    /**
     * The flag is stored either way, but only the status view's visibility changes.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (this.statusTranslucent) {
            this.statusBarView.setVisibility(visible ? 0 : 8);
        }
    }
}
