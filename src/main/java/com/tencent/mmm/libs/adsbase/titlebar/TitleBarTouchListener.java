/*
 * Forwards each touch on the title bar to its GestureDetector and always returns true, so the bar
 * consumes the event.
 */
package com.tencent.mmm.libs.adsbase.titlebar;

import android.view.MotionEvent;
import android.view.View;

class TitleBarTouchListener
implements View.OnTouchListener {
    final TitleBarView titleBar;

    TitleBarTouchListener(TitleBarView titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.titleBar.gestureDetector.onTouchEvent(motionEvent);
        return true;
    }
}
