/*
 * Builds each enter or leave effect from two property animators played together on the view: scale
 * on both axes, or rotation paired with alpha. Each effect gets the given duration, starts at
 * once, and is returned so the caller can cancel it or listen to it.
 */
package com.tencent.mmm.sdk.action;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

/**
 * The spot's enter and leave animations; each starts at once and is handed back.
 */
public class AnimationHelper {

	public static AnimatorSet scaleIn(Context context, View view, long duration) {
		return start(view, duration, "scaleX", 0f, 1f, "scaleY", 0f, 1f);
	}

	public static AnimatorSet scaleOut(Context context, View view, long duration) {
		return start(view, duration, "scaleX", 1f, 0f, "scaleY", 1f, 0f);
	}

	public static AnimatorSet rotateIn(Context context, View view, long duration) {
		// rotateIn turns from -180 to 0 degrees while fading in; rotateOut carries on from 0 to
		// 180 while fading out.
		return start(view, duration, "rotation", -180f, 0f, "alpha", 0f, 1f);
	}

	public static AnimatorSet rotateOut(Context context, View view, long duration) {
		return start(view, duration, "rotation", 0f, 180f, "alpha", 1f, 0f);
	}

	/**
	 * p1 and p2 must name float properties of View, such as "scaleX" or "alpha", which
	 * ObjectAnimator reaches through their setters.
	 */
	private static AnimatorSet start(View view, long duration, String p1, float from1,
			float to1, String p2, float from2, float to2) {
		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(view, p1, from1, to1),
				ObjectAnimator.ofFloat(view, p2, from2, to2));
		set.setDuration(duration);
		set.start();
		return set;
	}
}
