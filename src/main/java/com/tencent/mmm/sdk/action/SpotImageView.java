/*
 * A plain ImageView subclass, which GifImageView extends for the spot's picture.
 */
package com.tencent.mmm.sdk.action;

import android.content.Context;
import android.widget.ImageView;

/**
 * The spot's picture.
 */
public class SpotImageView extends ImageView {

	public SpotImageView(Context context) {
		super(context);
	}
}
