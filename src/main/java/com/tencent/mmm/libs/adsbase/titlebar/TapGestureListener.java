/*
 * Turns GestureDetector gestures into TitleBarCallback calls on the owning TitleBarView's
 * listener. Confirmed single taps call onSingleTap. A second tap that lifts near where it went
 * down calls onDoubleTap. The other overrides only delegate to the SimpleOnGestureListener
 * defaults, and listener exceptions are caught here instead of reaching the detector.
 */
package com.tencent.mmm.libs.adsbase.titlebar;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TapGestureListener
extends GestureDetector.SimpleOnGestureListener {
    final TitleBarView titleBar;
    /**
     * Down and up points of the second tap. They are kept between events so the up event can be
     * compared with the earlier down.
     */
    private float downX = 0.0f;
    private float downY = 0.0f;
    private float upX = 0.0f;
    private float upY = 0.0f;

    TapGestureListener(TitleBarView titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        return super.onDoubleTap(motionEvent);
    }

    /**
     * Receives the down, move and up events of the second tap. On its up event, fires onDoubleTap
     * when the second tap's down and up points are under 25 px apart on both axes. Listener
     * exceptions are swallowed, and false is returned.
     */
    @Override
    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // Other actions leave the stored points as they are.
            case MotionEvent.ACTION_DOWN: {
                this.downX = motionEvent.getX();
                this.downY = motionEvent.getY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                this.upX = motionEvent.getX();
                this.upY = motionEvent.getY();
                break;
            }
        }
        // Example: down at (100, 50) and up at (110, 70) differ by 10 and 20, both under 25, so
        // onDoubleTap fires. A 30 px drift on either axis suppresses it.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && (double)Math.abs(this.downX - this.upX) < 25.0 && (double)Math.abs(this.downY - this.upY) < 25.0 && null != this.titleBar.listener) {
            try {
                this.titleBar.listener.onDoubleTap();
            } catch (Throwable throwable) {
            }
        }
        return false;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return super.onDown(motionEvent);
    }

    @Override
    public boolean onFling(MotionEvent down, MotionEvent move, float velocityX, float velocityY) {
        return super.onFling(down, move, velocityX, velocityY);
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        super.onLongPress(motionEvent);
    }

    @Override
    public boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
        return super.onScroll(down, move, distanceX, distanceY);
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
        super.onShowPress(motionEvent);
    }

    /**
     * Called only after the detector has ruled out a second tap, so it arrives a short delay after
     * the up event.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        if (null != this.titleBar.listener) {
            try {
                this.titleBar.listener.onSingleTap();
            } catch (Throwable throwable) {
            }
        }
        // Returns the default result; TitleBarTouchListener consumes the event regardless.
        return super.onSingleTapConfirmed(motionEvent);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return super.onSingleTapUp(motionEvent);
    }
}
