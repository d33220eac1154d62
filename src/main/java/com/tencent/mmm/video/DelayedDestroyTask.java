/*
 * Sleeps for the owner's destroyDelay, then posts a DestroyPlayerTask to the main looper unless
 * the owner has finished.
 */
package com.tencent.mmm.video;

import android.os.Handler;
import android.os.Looper;

class DelayedDestroyTask implements Runnable {

	final VideoAdController owner;

	DelayedDestroyTask(VideoAdController owner) {
		this.owner = owner;
	}

	// 等待延迟后，若未结束则在主线程销毁播放器
	@Override
	public void run() {
		try {
			// A negative delay is clamped to zero because Thread.sleep rejects negatives, and a
			// zero delay skips destruction below.
			if (owner.destroyDelay <= 0) {
				owner.destroyDelay = 0;
			}
			Thread.sleep(owner.destroyDelay);
		} catch (Throwable t) {
		}

		if (owner.destroyDelay > 0 && (!this.owner.finished)) {
			try {
				new Handler(Looper.getMainLooper()).post(new DestroyPlayerTask(this));
			} catch (Throwable e) {
			}
		}
	}
}
