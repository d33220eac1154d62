/*
 * Shows one video ad full screen or as a dimmed window, from the ad JSON and exit text passed in
 * its Intent, with settings read from VideoDefaults. onCreate builds the view stack, schedules a
 * load timeout and opens the video URL; VideoPlayer then calls back onVideoPrepared,
 * onVideoCompleted or onVideoError. Every way out (close button, back key, error, timeout) ends in
 * hide, which hands the player to VideoAdController for delayed release unless onVideoError
 * already destroyed it. The exit and download dialogs are kept in the dialog field, so that
 * onResume and onVideoCompleted can check whether one is showing.
 */
package com.tencent.mmm.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mmm.action.ConstantStrings;
import com.tencent.mmm.core.action.AdInfo;
import com.tencent.mmm.libs.common.util.JsonUtils;
import com.tencent.mmm.libs.common.util.StringChecks;
import com.tencent.mmm.sdk.action.AnimationHelper;
import com.tencent.mmm.sdk.action.BitmapAssets;

import org.json.JSONObject;

/**
 * The video ad screen: plays the ad's video with the settings of VideoAdSetting, asks before it is
 * left early, and offers the download when it ends. Started by VideoAdManager.
 */
public class VideoActivity extends Activity implements View.OnClickListener {
	static final String EXTRA_AD = "ad";
	static final String EXTRA_TIPS = "tips";

	Context context;
	AdInfo adData;
	VideoPlayer player;
	VideoAdController controller;
	ControlBar controlBar;
	VideoDialog dialog;
	/**
	 * Read only by onResume: when true, coming back to the screen closes it instead of resuming
	 * playback.
	 */
	boolean pendingClose = false;
	ImageView closeButton;
	LinearLayout loadingView;
	private String interruptsTips;
	private final ControlClickListener clickListener = new ControlClickListener(this);
	private final Handler handler = new Handler();
	/**
	 * Fires loadTimeoutSeconds after onCreate; if the player has not reported onPrepared by then,
	 * the load counts as failed. onVideoPrepared, onVideoError, hide and onDestroy each cancel it.
	 */
	private final Runnable timeoutCheck = new Runnable() {
		@Override
		public void run() {
			if (player != null && !player.prepared) {
				onVideoError();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The ad arrives as one JSON string; the title is copied out here because the download
		// dialog shows it when the video ends.
		JSONObject json = JsonUtils.parse(getIntent().getStringExtra(EXTRA_AD));
		adData = new AdInfo();
		adData.title = JsonUtils.getString(json, ConstantStrings.titleKey(), "");
		adData.updateJson(json);
		interruptsTips = getIntent().getStringExtra(EXTRA_TIPS);

		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		player = new VideoPlayer(this);
		controller = new VideoAdController(player);
		controlBar = new ControlBar(this);
		// Taps on the video go to the control bar, not to the activity's own onClick, which
		// handles only the close button.
		player.view.setOnClickListener(controlBar);
		root.addView(player.view, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
				Gravity.CENTER));
		root.addView(controlBar.panel, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM));

		loadingView = new LinearLayout(this);
		loadingView.setOrientation(LinearLayout.VERTICAL);
		loadingView.setGravity(Gravity.CENTER);
		// addLogo skips an empty path, so the loading view may hold zero, one or two logos above
		// its text.
		addLogo(VideoDefaults.downloadLogoPath);
		addLogo(VideoDefaults.adLogoPath);
		TextView loadingText = new TextView(this);
		loadingText.setText("视频加载中…");
		loadingText.setTextColor(Color.WHITE);
		loadingView.addView(loadingText);
		root.addView(loadingView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER));

		closeButton = new ImageView(this);
		// A configured close image file takes precedence; otherwise the bundled close bitmap is
		// used.
		if (!StringChecks.isEmpty(VideoDefaults.closeButtonImagePath)) {
			closeButton.setImageBitmap(BitmapFactory.decodeFile(VideoDefaults.closeButtonImagePath));
		} else {
			closeButton.setImageBitmap(BitmapAssets.getCloseBitmap());
		}
		closeButton.setOnClickListener(this);
		root.addView(closeButton, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.RIGHT));
		setContentView(root);

		if (VideoDefaults.showInDialog) {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			// Dialog mode sizes the window to four fifths of the screen width and three fifths of
			// its height; for example, a 1080 by 1920 screen gives 864 by 1152.
			getWindow().setLayout(dm.widthPixels * 4 / 5, dm.heightPixels * 3 / 5);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if (VideoDefaults.orientationAnimation) {
			AnimationHelper.rotateIn(this, root, 500);
		}
		// Posted before open so that an error raised inside open reaches onVideoError after the
		// callback exists, and its removeCallbacks cancels it. The 1000L keeps the product a long;
		// 10 seconds gives 10000 ms.
		handler.postDelayed(timeoutCheck, VideoDefaults.loadTimeoutSeconds * 1000L);
		player.open(JsonUtils.getString(json, ConstantStrings.videoUrlKey(), ""));
	}

	private void addLogo(String path) {
		if (!StringChecks.isEmpty(path)) {
			ImageView logo = new ImageView(this);
			logo.setImageBitmap(BitmapFactory.decodeFile(path));
			loadingView.addView(logo);
		}
	}

	/**
	 * the close button: tells the host's close listener, then asks first when the video is not over
	 */
	@Override
	public void onClick(View v) {
		if (VideoDefaults.closeListener != null) {
			VideoDefaults.closeListener.onClick(v);
		}
		// The exit dialog appears only when it is enabled and the video has not reached its end;
		// otherwise the screen closes at once. The button ids are what clickListener uses to tell
		// the buttons apart.
		if (VideoDefaults.showExitDialog && !player.isCompleted()) {
			player.pause();
			showDialog(VideoDialog.TYPE_EXIT, StringChecks.isEmpty(interruptsTips) ? "视频尚未播放完，确定退出吗？"
					: interruptsTips).addButton(3004, "退出", clickListener)
					.addButton(3005, "继续观看", clickListener).addButton(3003, "×", clickListener);
		} else {
			hide();
		}
	}

	@Override
	public void onBackPressed() {
		// The back key takes the same path as the close button, including the exit dialog.
		onClick(closeButton);
	}

	private VideoDialog showDialog(int type, String message) {
		// Stored in the field so that a later dialog or onResume can see it.
		dialog = new VideoDialog(this, type, message);
		dialog.show();
		return dialog;
	}

	void onVideoPrepared() {
		handler.removeCallbacks(timeoutCheck);
		loadingView.setVisibility(View.GONE);
	}

	void onVideoCompleted() {
		// A pending exit dialog is dismissed first, so that only the download dialog is left
		// showing at the end.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		showDialog(VideoDialog.TYPE_DOWNLOAD, adData.title).addButton(3006, "下载", clickListener)
				.addButton(3004, "关闭", clickListener);
	}

	void onVideoError() {
		handler.removeCallbacks(timeoutCheck);
		if (VideoDefaults.showErrorTips) {
			Toast.makeText(this, "视频加载失败", Toast.LENGTH_LONG).show();
		}
		// The finished flag stops a second release: the player is destroyed right away and
		// detached from the controller, so hide will not call release for it again.
		if (!controller.finished) {
			controller.finished = true;
			player.destroy();
			controller.player = null;
		}
		hide();
	}

	/**
	 * leaves the screen; the player goes after the controller's delay
	 */
	void hide() {
		// Makes hide callable more than once, for example by an error that follows a close,
		// without pausing or releasing twice.
		if (isFinishing()) {
			return;
		}
		handler.removeCallbacks(timeoutCheck);
		player.pause();
		if (!controller.finished) {
			// release destroys the player on another thread after the controller's delay; finish
			// is not held up by it.
			controller.release();
		}
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (pendingClose) {
			hide();
		} else if ((dialog == null || !dialog.isShowing())
				&& controlBar.panel.getVisibility() != View.VISIBLE) {
			player.resume();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(timeoutCheck);
		// When the activity is destroyed without finishing, for example by the system, hide never
		// ran, so the player is released here.
		if (!isFinishing() && !controller.finished) {
			controller.release();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing on every onPause keeps the video from running while the screen is not visible.
		if (player != null) {
			player.pause();
		}
	}
}
