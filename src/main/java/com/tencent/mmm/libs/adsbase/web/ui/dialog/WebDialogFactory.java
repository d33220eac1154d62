package com.tencent.mmm.libs.adsbase.web.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;

import com.tencent.mmm.libs.adsbase.js.bridge.JsAdaptiveRequestInfo;

/**
 * Builds the dialog that shows a page over an Activity: the size comes from the request (full
 * screen, or its computed width and height) and it sits at the request's gravity.
 */
public class WebDialogFactory {

    public static Dialog create(Activity activity, JsAdaptiveRequestInfo config) {
        WebDialog dialog = new WebDialog(activity, config);
        Window window = dialog.getWindow();
        if (config.isFullScreen()) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            window.setLayout(config.computeWidth(activity), config.computeHeight(activity));
        }
        window.setGravity(config.getGravity());
        return dialog;
    }
}
