/*
 * Routes dialog button clicks for the video activity: close ids hide it, the continue id resumes
 * playback unless it is paused, and the action id downloads the ad or dismisses the dialog.
 */
package com.tencent.mmm.video;

import android.view.View;
import com.tencent.mmm.action.AdActionHelper;

class ControlClickListener implements View.OnClickListener {

	final VideoActivity activity;

	ControlClickListener(VideoActivity activity) {
		this.activity = activity;
	}

	// 视图id: 3003/3004 关闭, 3005 继续, 3006 下载; 对话框类型 6 为确认下载
	@Override
	public void onClick(View v) {
		// Clicks are ignored once the dialog is gone or hidden, so stale buttons do nothing.
		if (activity.dialog == null || !activity.dialog.isShowing())
			return;
		if (v.getId() == 3004
				|| v.getId() == 3003) {
			activity.dialog.dismiss();
			activity.hide();
		} else if (v.getId() == 3005) {
			activity.dialog.dismiss();
			boolean isPaused = false;
			// A visible control-bar panel counts as a user pause, so playback is left paused.
			if (activity.controlBar != null
					&& activity.controlBar.panel != null
					&& activity.controlBar.panel.getVisibility() == View.VISIBLE)
				isPaused = true;
			if (activity.player != null && activity.player.getMediaPlayer() != null
					&& !isPaused) {
				activity.player.resume();
			}
		} else if (v.getId() == 3006) {
			if (activity.dialog.type == VideoDialog.TYPE_DOWNLOAD) {
				// Only URLs containing ".apk" are downloaded directly; any other URL opens the ad
				// page.
				if (activity.adData.downloadUrl.contains(".apk"))
					AdActionHelper.downloadApk(activity.context,
							activity.adData, activity.adData.downloadUrl, 24);
				else
					AdActionHelper.openPage(activity.context,
							activity.adData.pageUrl, activity.adData.downloadUrl);
				activity.hide();
			} else {
				activity.dialog.dismiss();
				// A video that has already completed gets pendingClose set instead of being
				// resumed.
				if (activity.player != null && activity.player.isCompleted())
					activity.pendingClose = true;
				activity.dialog = null;
			}
		}
	}
}
