/*
 * Draws a rounded, semi-transparent black box holding a small spinner and white text, and runs a
 * ten-second 0 to 100 integer animation whose listener writes the percentage into that text.
 * startAnimation creates the animator once and reuses it, while stopAnimation cancels it. Before
 * API 11 only the spinner and the plain label appear.
 */
package com.tencent.mmm.libs.adsbase.webview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.view.Gravity;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mmm.libs.adsbase.res.Texts;
import com.tencent.mmm.libs.common.util.DisplayUtils;

public class LoadingView extends LinearLayout {
    /**
     * This is read once when the class is initialised and shared by every instance and by
     * LoadingPercentListener.
     */
    static String loadingText;
    ValueAnimator animator;
    TextView loadingTextView;

    static {
        loadingText = Texts.getLoadingText();
    }

    public LoadingView(Context context) {
        super(context);
        DisplayUtils displayUtil = DisplayUtils.getInstance(context);
        int p = displayUtil.dpToPx(8);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setPadding(p, p, p, p);
        float v = displayUtil.dpToPx(5);
        // Eight values give an x and a y radius for each of the four corners, 5dp each.
        float[] f = new float[]{v, v, v, v, v, v, v, v};
        RoundRectShape r = new RoundRectShape(f, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(r);
        // Alpha 150 out of 255 gives a black background about 59% opaque.
        int color = Color.argb(150, 0, 0, 0);
        shapeDrawable.getPaint().setColor(color);
        // setBackground exists only from API 16, so older versions use the older setter.
        if (Build.VERSION.SDK_INT < 16) {
            this.setBackgroundDrawable(shapeDrawable);
        } else {
            this.setBackground(shapeDrawable);
        }

        // One LayoutParams object is shared by the spinner and the text, giving both 3dp margins
        // and centring.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        int margin = displayUtil.dpToPx(3);
        lp.setMargins(margin, margin, margin, margin);
        ProgressBar pb = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        pb.setIndeterminate(true);
        this.addView(pb, lp);
        loadingTextView = new TextView(context);
        loadingTextView.setTextColor(Color.WHITE);
        loadingTextView.setTextSize(12);
        this.addView(loadingTextView, lp);
        // The label starts without a percentage until the first animation frame.
        loadingTextView.setText(loadingText);
    }

    public void startAnimation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (animator == null) {
                animator = ValueAnimator.ofInt(0, 100);
                animator.addUpdateListener(new LoadingPercentListener(this));
                // Over 10000 ms the decelerating curve raises the number fast at first and then
                // slowly, and it runs once with no repeat.
                animator.setDuration(10000);
                animator.setRepeatCount(0);
                animator.setInterpolator(new DecelerateInterpolator());
            }
            // A call while running does nothing, and a call after cancel or end restarts from 0.
            if (!animator.isRunning()) {
                animator.start();
            }
        }

    }

    public void stopAnimation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && animator != null && animator.isRunning()) {
            // Cancelling leaves the text at the last percentage shown, because nothing here resets
            // it.
            animator.cancel();
        }

    }

}
