package com.tencent.mmm.video;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mmm.libs.common.util.StringChecks;

/**
 * The control bar: a tap on the video pauses it and shows the panel with the extend tips, the next
 * tap hides the panel and plays on. Hidden by setHideControlBar.
 */
class ControlBar implements View.OnClickListener {
	final VideoActivity activity;
	final LinearLayout panel;

	ControlBar(VideoActivity activity) {
		this.activity = activity;
		panel = new LinearLayout(activity);
		panel.setBackgroundColor(Color.parseColor("#99000000"));
		panel.setVisibility(View.GONE);
		TextView state = new TextView(activity);
		state.setText("已暂停");
		state.setTextColor(Color.WHITE);
		panel.addView(state);
		if (!StringChecks.isEmpty(VideoDefaults.extendTips)) {
			TextView tips = new TextView(activity);
			tips.setText(VideoDefaults.extendTips);
			tips.setTextColor(Color.WHITE);
			panel.addView(tips);
		}
	}

	@Override
	public void onClick(View v) {
		VideoPlayer player = activity.player;
		if (VideoDefaults.hideControlBar || player == null || player.isCompleted()) {
			return;
		}
		if (panel.getVisibility() == View.VISIBLE) {
			panel.setVisibility(View.GONE);
			player.resume();
		} else {
			player.pause();
			panel.setVisibility(View.VISIBLE);
		}
	}
}
