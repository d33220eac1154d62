/*
 * A clickable TextView with its label, white centred text and orange background all fixed in the
 * constructor.
 */
package com.tencent.mmm.sdk.action;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The spot's call-to-action button.
 */
public class CtaView extends TextView {

	public CtaView(Context context) {
		super(context);
		setText("查看详情");
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.parseColor("#FF7A00"));
		setClickable(true);
	}
}
