package com.tencent.mmm.spot;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.mmm.action.ConstantStrings;
import com.tencent.mmm.sdk.action.CtaView;

/**
 * The spot as a view of the host's own layout. It counts as shown once it is on a window.
 */
public class CustomerSpotView extends ImageView implements View.OnClickListener {
	final SpotAdController spot;
	final SpotDialogListener listener;

	public CustomerSpotView(Context context, SpotAdController spot, SpotDialogListener listener) {
		super(context);
		this.spot = spot;
		this.listener = listener;
		setScaleType(ScaleType.FIT_XY);
	}

	/**
	 * the layer with the call-to-action button, hidden until a click mode shows it
	 */
	RelativeLayout initCtaLayout() {
		RelativeLayout layout = new RelativeLayout(getContext());
		layout.setBackgroundColor(Color.parseColor(ConstantStrings.ctaColor()));
		layout.setVisibility(View.GONE);
		CtaView cta = new CtaView(getContext());
		cta.setId(10004);
		cta.setOnClickListener(spot.clickListener);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		layout.addView(cta, lp);
		return layout;
	}

	boolean isAttachedOnWindow() {
		return getWindowToken() != null;
	}

	@Override
	public void onClick(View v) {
		spot.onContentClick();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		spot.markShown();
		if (listener != null) {
			listener.onShowSuccess();
		}
	}
}
