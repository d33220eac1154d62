package com.tencent.mmm.video;

/**
 * Owns the player of a video ad once its screen is gone.
 */
class VideoAdController {
	/** ms after closing before the player is destroyed */
	long destroyDelay = 500;
	/** the player was already let go */
	boolean finished = false;
	VideoPlayer player;

	VideoAdController(VideoPlayer player) {
		this.player = player;
	}

	/**
	 * destroys the player after destroyDelay
	 */
	void release() {
		new Thread(new DelayedDestroyTask(this)).start();
	}
}
