/*
 * Each animation frame of the LoadingView animator becomes a percentage appended to the loading
 * label, read from and written to the view's package-private fields.
 */
package com.tencent.mmm.libs.adsbase.webview;

import android.animation.ValueAnimator;
import android.os.Build;

class LoadingPercentListener implements ValueAnimator.AnimatorUpdateListener {
    final LoadingView loadingView;

    LoadingPercentListener(LoadingView view) {
        loadingView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ValueAnimator an = loadingView.animator;
        try {
            // Frames from any other animator, such as a replaced one, are ignored.
            if (an == animation) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    String value = animation.getAnimatedValue().toString();
                    // ofInt produces Integer values, so the string round-trip gives back the same
                    // number.
                    int progress = Integer.valueOf(value);
                    // the shown percentage stops at 99 until loading ends
                    loadingView.loadingTextView.setText(String.format("%s %d%%",
                            LoadingView.loadingText, Math.min(99, progress)));
                }
            }
        } catch (Throwable ignored) {
            ;
        }

    }
}
