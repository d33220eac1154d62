package com.tencent.mmm.spot;

import android.animation.Animator;

class HideAnimationListener implements android.animation.Animator.AnimatorListener {

	final SpotAdController spot;
	
	HideAnimationListener(SpotAdController spot)
	{
		this.spot = spot;
	}
	
	@Override
	public void onAnimationCancel(Animator animation) {
		spot.isClosing = false;
		spot.dismiss();
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		spot.isClosing = false;
		spot.dismiss();
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}

	@Override
	public void onAnimationStart(Animator animation) {
		
	}

}
