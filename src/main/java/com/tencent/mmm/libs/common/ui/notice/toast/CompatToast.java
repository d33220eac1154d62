/*
 * Shows a toast by adding its own window through the application's WindowManager, then hides it
 * with a delayed task on a main-thread handler. show cancels first, so at most one window of this
 * toast is on screen, and a pending hide from an earlier show cannot remove the new one. The field
 * shown links show and cancel: it holds the view now in the window, and cancel removes that view
 * and clears the field.
 */
package com.tencent.mmm.libs.common.ui.notice.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast that adds its view to a toast window itself, so it shows where the system drops the
 * app's toasts; it removes the window after 2 s, or 3.5 s when long.
 */
public class CompatToast extends BaseToast {
    /**
     * Tied to the main looper, so the hide runs on the main thread whichever thread called show.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable kept for the toast's life, so that removeCallbacks in cancel finds and drops
     * the pending hide.
     */
    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            cancel();
        }
    };
    private View shown;

    public CompatToast(Context context) {
        super(context);
    }

    @Override
    public void show() {
        cancel();
        View content = this.view;
        // Without a set view, the text goes into a white-on-dark TextView; a null text gives an
        // empty label.
        if (content == null) {
            TextView label = new TextView(this.context);
            label.setText(this.text);
            label.setTextColor(Color.WHITE);
            label.setBackgroundColor(0xCC000000);
            label.setPadding(24, 16, 24, 16);
            content = label;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = android.R.style.Animation_Toast;
        // Gravity 0 falls back to bottom, centered horizontally.
        params.gravity = this.gravity != 0 ? this.gravity : Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.x = this.xOffset;
        params.y = this.yOffset;
        windowManager().addView(content, params);
        this.shown = content;
        // Only LENGTH_LONG gets 3500 ms; every other duration, LENGTH_SHORT included, gets 2000
        // ms.
        this.handler.postDelayed(this.hideTask, this.duration == Toast.LENGTH_LONG ? 3500 : 2000);
    }

    @Override
    public void cancel() {
        this.handler.removeCallbacks(this.hideTask);
        // After the first removal shown is null, so a second cancel only clears the handler.
        if (this.shown != null) {
            windowManager().removeView(this.shown);
            this.shown = null;
        }
    }

    private WindowManager windowManager() {
        return (WindowManager) this.context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }
}
