/*
 * Animates a PullToRefreshLayout's vertical scroll from startY to targetY as a Runnable that
 * reposts itself on the host every 8 ms. Each frame maps elapsed time through a
 * DecelerateInterpolator to a position and keeps the host's touchDisabled set until the target is
 * reached or a frame sees that stop was called. A non-positive duration jumps straight to the
 * target.
 */
package com.tencent.mmm.libs.adsbase.refresh.header;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

final class ScrollAnimator
implements Runnable {
    private final int startY;
    private final int targetY;
    private final long duration;
    private final int distance;
    private final Interpolator interpolator;
    private int scrollY;
    private boolean running;
    private long startTime;
    final PullToRefreshLayout host;

    public ScrollAnimator(PullToRefreshLayout host, int startY, int targetY, long duration) {
        this.host = host;
        this.scrollY = -1;
        this.running = true;
        this.startTime = -1L;
        this.startY = startY;
        this.targetY = targetY;
        this.duration = duration;
        // Positive when scrolling toward a smaller targetY; each frame subtracts an interpolated
        // share of it from startY.
        this.distance = this.startY - this.targetY;
        this.interpolator = new DecelerateInterpolator();
    }

    public void stop() {
        this.running = false;
        this.host.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (this.duration <= 0L) {
            this.host.scrollTo(0, this.targetY);
        } else {
            this.host.touchDisabled = true;
            // The first frame only records the start time and scrolls nothing, so scrollY stays -1
            // until the next frame.
            if (-1L == this.startTime) {
                this.startTime = System.currentTimeMillis();
            } else {
                int scale = 1000;
                // Elapsed time in thousandths of the duration, clamped to 0..1000. Example: startY
                // 300, targetY 0, duration 400 and 200 ms elapsed give 500, fraction 0.5,
                // interpolation 0.75, offset 225 and scrollY 75. At 1000 the offset equals
                // distance, so scrollY lands exactly on targetY.
                long progress = (System.currentTimeMillis() - this.startTime) * (long)scale / this.duration;
                long clamped = Math.max(Math.min(progress, (long)scale), 0L);
                float fraction = (float)clamped / (float)scale;
                float interpolated = this.interpolator.getInterpolation(fraction);
                int offset = Math.round((float)this.distance * interpolated);
                this.scrollY = this.startY - offset;
                this.host.scrollTo(0, this.scrollY);
            }
            if (!this.running || this.targetY == this.scrollY) {
                this.host.touchDisabled = false;
            } else {
                this.host.postDelayed(this, 8L);
            }
        }
    }
}
