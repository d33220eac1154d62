package com.tencent.mmm.spot;

import android.view.View;

import com.lion.lionbarsdk.CCPLAY_SDK;

class SpotClickListener implements View.OnClickListener
{
	final SpotAdController spot;
	SpotClickListener(SpotAdController spot)
	{
		this.spot = spot;
	}
	
	@Override
	public void onClick(View v) {
		if(v == spot.adImageView)
		{
			spot.onContentClick();
		}
		else if(v == spot.closeButton)
		{
			if(CCPLAY_SDK.ClickAd())
			{
				spot.onContentClick();
			}else
			{
				spot.hideWithAnimation();
			}
		}
		else if(v.getId() == 10004)
		{
			spot.onAdClicked();
		}
	}

}
