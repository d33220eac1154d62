package com.tencent.crack.sdk.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.mmm.libs.common.util.DisplayUtils;

/**
 * The poster in its frame, centred, leaving room at the top-right for the close icon.
 */
public class DlgContentIcon extends ImageView {

	public DlgContentIcon(Context context) {
		super(context);
		int margin = DisplayUtils.dip2px(context, 16);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		params.setMargins(margin, margin, margin, margin);
		setLayoutParams(params);
	}
}
