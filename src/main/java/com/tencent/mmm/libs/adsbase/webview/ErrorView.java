/*
 * Builds a vertical, horizontally centred stack: a tip text above two buttons, one to reload and
 * one for network settings. The view only lays these out. The host sets the tip with setErrTips
 * and attaches click handlers through the two button getters.
 */
package com.tencent.mmm.libs.adsbase.webview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shown in place of a page that failed to load: a tip, a button that reloads the page and one that
 * opens the network settings.
 */
public class ErrorView extends LinearLayout {
    TextView tipsView;
    Button refreshButton;
    Button setNetworkButton;

    public ErrorView(Context context) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        tipsView = new TextView(context);
        tipsView.setTextColor(Color.DKGRAY);
        // setTextSize with a bare number uses scaled pixels, so the tip follows the user's font
        // size.
        tipsView.setTextSize(14);
        tipsView.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        this.addView(tipsView, lp);
        refreshButton = new Button(context);
        // The button labels are fixed strings rather than resources, so they do not change with
        // the device language.
        refreshButton.setText("刷新");
        this.addView(refreshButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setNetworkButton = new Button(context);
        setNetworkButton.setText("设置网络");
        // Both buttons keep their natural size and sit one below the other under the tip.
        this.addView(setNetworkButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public View getRefreshButton() {
        return refreshButton;
    }

    public View getSetNetworkButton() {
        return setNetworkButton;
    }

    public void setErrTips(String tips) {
        tipsView.setText(tips);
    }
}
