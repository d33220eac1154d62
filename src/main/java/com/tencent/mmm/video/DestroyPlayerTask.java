/*
 * Runs on the main thread to destroy the owner's player and clear the reference.
 */
package com.tencent.mmm.video;

class DestroyPlayerTask implements Runnable {

	final DelayedDestroyTask parent;

	DestroyPlayerTask(DelayedDestroyTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.owner.player.destroy();
		parent.owner.player = null;
	}
}
