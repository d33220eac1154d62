/*
 * Holds sizing options for an adaptive request and turns them into a pixel width and height for
 * the current screen. computeWidth and computeHeight read DisplayUtils for the context. When both
 * ratios are positive they scale the screen by the ratio pair; otherwise they pick portraitSize or
 * landscapeSize by comparing screen width and height. The fixed sizes and the full-screen flag are
 * only stored and returned here; neither compute method reads them.
 */
package com.tencent.mmm.libs.adsbase.js.bridge;

import android.content.Context;

import com.tencent.mmm.libs.common.util.DisplayUtils;

public class JsAdaptiveRequestInfo extends JsRequestInfo {
    private int fixedWidth;
    private int fixedHeight;
    private int portraitSize;
    private int landscapeSize;
    private boolean fullScreen;
    private double widthRatio;
    private double heightRatio;

    public JsAdaptiveRequestInfo(int pageType, int pid) {
        super(pageType, pid);
        // Both fixed sizes start at -9999, while the orientation sizes and ratios start at zero,
        // so until a setter runs both compute methods return 0.
        this.fixedWidth = -9999;
        this.fixedHeight = -9999;
        this.portraitSize = 0;
        this.landscapeSize = 0;
        this.widthRatio = 0.0D;
        this.heightRatio = 0.0D;
        this.fullScreen = false;
    }

    // Uses the screen ratios when both are set, otherwise the orientation-dependent size
    public int computeWidth(Context context) {
        int size;
        try {
            DisplayUtils screen = DisplayUtils.from(context);
            // Both ratios must be positive, so widthRatio 0.5 with heightRatio 0 falls back to the
            // orientation size. Example: widthRatio 0.5 and heightRatio 0.3 on a 1080-pixel-wide
            // screen give (int)540.0 = 540, truncated toward zero.
            if(this.heightRatio > 0.0D && this.widthRatio > 0.0D) {
                size = (int)((double)screen.getWidth() * this.widthRatio);
            } else {
                size = screen.getWidth() > screen.getHeight()?this.landscapeSize:this.portraitSize;
            }
        } catch (Throwable t) {
            // Any failure reading the display yields 0 rather than propagating to the caller.
            size = 0;
        }

        return size;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    // Clamped to [0, 1]
    public void setWidthRatio(double ratio) {
        this.widthRatio = ratio < 0.0D?0.0D:(ratio > 1.0D?1.0D:ratio);
    }

    public int computeHeight(Context context) {
        int size;
        try {
            DisplayUtils screen = DisplayUtils.from(context);
            if(this.heightRatio > 0.0D && this.widthRatio > 0.0D) {
                size = (int)((double)screen.getHeight() * this.heightRatio);
            } else {
                // A screen wider than tall yields portraitSize here and anything else
                // landscapeSize, the opposite pairing to computeWidth.
                size = screen.getWidth() > screen.getHeight()?this.portraitSize:this.landscapeSize;
            }
        } catch (Throwable t) {
            size = 0;
        }

        return size;
    }

    // Clamped to [0, 1]
    public void setHeightRatio(double ratio) {
        this.heightRatio = ratio < 0.0D?0.0D:(ratio > 1.0D?1.0D:ratio);
    }

    public void setFixedWidth(int fixedWidth) {
        this.fixedWidth = fixedWidth;
    }

    public void setFixedHeight(int fixedHeight) {
        this.fixedHeight = fixedHeight;
    }

    public void setPortraitSize(int portraitSize) {
        this.portraitSize = portraitSize;
    }

    public void setLandscapeSize(int landscapeSize) {
        this.landscapeSize = landscapeSize;
    }

    public int getFixedWidth() {
        return this.fixedWidth;
    }

    public int getFixedHeight() {
        return this.fixedHeight;
    }

    public int getPortraitSize() {
        return this.portraitSize;
    }

    public int getLandscapeSize() {
        return this.landscapeSize;
    }

    public boolean isFullScreen() {
        return this.fullScreen;
    }

    public double getWidthRatio() {
        return this.widthRatio;
    }

    public double getHeightRatio() {
        return this.heightRatio;
    }
}
