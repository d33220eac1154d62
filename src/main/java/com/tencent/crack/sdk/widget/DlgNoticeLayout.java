package com.tencent.crack.sdk.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The poster dialog's root: each child brings its own place (content centred, close icon on the
 * top-right corner).
 */
public class DlgNoticeLayout extends FrameLayout {

	public DlgNoticeLayout(Context context) {
		super(context);
	}
}
