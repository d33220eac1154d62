/*
 * Wraps one MediaPlayer for one screen. open sets the URL and prepares asynchronously, onPrepared
 * starts playback at once, and the completion and error callbacks report back to VideoActivity.
 * The SurfaceView's callback attaches the display when the surface exists. After destroy the
 * player reference is null, and every method either checks for it or is only reached through a
 * callback.
 */
package com.tencent.mmm.video;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Plays the ad's video with Android's MediaPlayer on a SurfaceView, and tells the screen when it
 * is ready, has ended or failed.
 */
class VideoPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, SurfaceHolder.Callback {
	final VideoActivity activity;
	final SurfaceView view;
	private MediaPlayer mediaPlayer;
	/**
	 * Read directly by VideoActivity's timeout check to decide whether the load has failed.
	 */
	boolean prepared = false;
	private boolean completed = false;

	VideoPlayer(VideoActivity activity) {
		this.activity = activity;
		view = new SurfaceView(activity);
		view.getHolder().addCallback(this);
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
	}

	void open(String url) {
		try {
			// Any exception from setting the source or starting preparation is reported as a video
			// error, just as an asynchronous failure would be.
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			activity.onVideoError();
		}
	}

	MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	void resume() {
		// start is allowed only after preparation and before the end, so resuming a finished video
		// does not replay it.
		if (mediaPlayer != null && prepared && !completed) {
			mediaPlayer.start();
		}
	}

	void pause() {
		if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	boolean isCompleted() {
		return completed;
	}

	void destroy() {
		if (mediaPlayer != null) {
			// Nulling the reference makes later pause, resume and surface calls skip the released
			// player.
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		// Playback starts as soon as the player is prepared, before the screen hides its loading
		// view.
		mp.start();
		activity.onVideoPrepared();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		completed = true;
		activity.onVideoCompleted();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		activity.onVideoError();
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion, which would open the download dialog.
		return true;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (mediaPlayer != null) {
			// The display is attached only once the surface has been created; surface changes and
			// destruction are ignored.
			mediaPlayer.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
