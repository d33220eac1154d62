/*
 * A plain ImageView, sized to its image, whose layout params put it at the top-right of a
 * FrameLayout parent.
 */
package com.tencent.crack.sdk.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The poster dialog's close icon, on the top-right corner.
 */
public class DlgIcon extends ImageView {

	public DlgIcon(Context context) {
		super(context);
		setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
	}
}
