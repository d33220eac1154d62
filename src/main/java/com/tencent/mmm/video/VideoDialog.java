/*
 * A modal dialog for the video screen: a padded vertical column with the message on top and
 * buttons appended in call order, each tagged with an id so that one shared listener can tell them
 * apart.
 */
package com.tencent.mmm.video;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog of the video screen: a message and buttons whose ids ControlClickListener knows.
 */
class VideoDialog extends Dialog {
	static final int TYPE_EXIT = 1;
	static final int TYPE_DOWNLOAD = 6;

	final int type;
	private final LinearLayout layout;

	VideoDialog(VideoActivity activity, int type, String message) {
		super(activity);
		this.type = type;
		// Not cancelable, so the back key and outside taps leave it open and only a button can
		// act.
		setCancelable(false);
		layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(30, 30, 30, 30);
		TextView text = new TextView(activity);
		text.setText(message);
		layout.addView(text);
		setContentView(layout);
	}

	VideoDialog addButton(int id, String label, View.OnClickListener listener) {
		Button button = new Button(getContext());
		button.setId(id);
		button.setText(label);
		button.setOnClickListener(listener);
		layout.addView(button);
		// Returning this lets callers chain addButton calls after show.
		return this;
	}
}
