/*
 * Receives title bar events: back button click, confirmed single tap and double tap.
 */
package com.tencent.mmm.libs.adsbase.titlebar;

public interface TitleBarCallback {
    public void onBackClick();

    public void onSingleTap();

    public void onDoubleTap();
}
