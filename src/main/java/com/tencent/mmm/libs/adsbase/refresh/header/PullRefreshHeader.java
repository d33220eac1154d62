/*
 * Builds the header shown above the refreshable content: an arrow image, a spinning loading image
 * in the same spot, and a status label underneath. RefreshHeaderView.setState calls one of the
 * four state hooks on each change. Each hook chooses which image is visible, starts or clears a
 * rotation, and sets a label taken from Texts. The arrow flips when the pull passes the header
 * height and turns back when it drops under again. View setup and every state hook catch
 * Throwable, so a failed image decode leaves parts of the header missing rather than throwing.
 */
package com.tencent.mmm.libs.adsbase.refresh.header;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mmm.libs.adsbase.res.Images;
import com.tencent.mmm.libs.adsbase.res.Texts;
import com.tencent.mmm.libs.common.util.BitmapUtil;
import com.tencent.mmm.libs.common.util.DisplayUtils;

public class PullRefreshHeader extends RefreshHeaderView {

	private TextView statusText = null;

	private ImageView arrowImage = null;

	/**
	 * Spinner placed in the same 40dp slot as the arrow; the state hooks normally keep only one of
	 * the two visible.
	 */
	private ImageView loadingImage = null;

	// 向下旋转动画
	private Animation rotateDownAnimation = null;

	// 向上旋转动画
	private Animation rotateUpAnimation = null;

	// 加载动画
	private Animation loadingAnimation = null;

	/**
	 * The animations are built before the views; they are only started later from the state hooks.
	 */
	public PullRefreshHeader(Context context) {
		super(context);
		initAnimations();
		initViews(context);
	}

	private void initViews(Context context) {
		try {
			// 分配布局
			setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			// Leaves 5dp above the arrow and 8dp below the label.
			setPadding(0, DisplayUtils.dip2px(context, 5), 0, DisplayUtils.dip2px(context, 8));
			// 设置箭头
			arrowImage = new ImageView(context);
			// Ids 2, 3 and 4 let the label's BELOW rules point at the images inside this
			// RelativeLayout.
			arrowImage.setId(2);
			arrowImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
			arrowImage.setImageBitmap(BitmapUtil.decodeBitmap(Images.getArrowImage()));

			// 分配控件
			RelativeLayout.LayoutParams arrowLayoutParams = new RelativeLayout.LayoutParams(DisplayUtils.dip2px(context, 40), DisplayUtils.dip2px(context, 40));
			arrowLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			arrowLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			addView(arrowImage, arrowLayoutParams);

			// 设置加载图片
			loadingImage = new ImageView(context);
			loadingImage.setId(3);
			// Starts hidden so only the arrow shows until the refreshing state.
			loadingImage.setVisibility(View.INVISIBLE);
			loadingImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
			loadingImage.setImageBitmap(BitmapUtil.decodeBitmap(Images.getLoadingImage()));

			// 分配控件
			RelativeLayout.LayoutParams loadingAnimationLayoutParams = new RelativeLayout.LayoutParams(DisplayUtils.dip2px(context, 40), DisplayUtils.dip2px(context, 40));
			loadingAnimationLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			loadingAnimationLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			addView(loadingImage, loadingAnimationLayoutParams);

			// 显示当前状态
			statusText = new TextView(context);
			statusText.setId(4);
			statusText.setGravity(Gravity.CENTER);
			statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
			statusText.setTextColor(Color.parseColor("#999999"));

			// 分配控件
			RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			textLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			textLayoutParams.addRule(RelativeLayout.BELOW, 2);
			// RelativeLayout keeps one anchor per rule, so this call replaces the previous one and
			// the label sits under the loading image; both images share the same top-aligned 40dp
			// box, so the label ends up in the same place.
			textLayoutParams.addRule(RelativeLayout.BELOW, 3);
			addView(statusText, textLayoutParams);
		} catch (Throwable e) {
		}
	}

	/**
	 * Only the label text changes; nothing happens if the label view was never created.
	 */
	private void setStatusText(String label, boolean refreshing) {
		if (statusText != null) {
			statusText.setText(label);
		}
	}

	private void initAnimations() {
		try {
			// Flips the arrow 180 degrees about its center in 150 ms; fill-after keeps it flipped
			// once the animation ends.
			rotateDownAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rotateDownAnimation.setDuration(150);
			rotateDownAnimation.setFillAfter(true);
			// Runs from -180 back to 0 so a flipped arrow turns back to its resting direction.
			rotateUpAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rotateUpAnimation.setDuration(150);
			rotateUpAnimation.setFillAfter(true);
			// One full turn per second at a constant speed; Integer.MAX_VALUE repeats keep it
			// spinning until clearAnimation is called.
			loadingAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			loadingAnimation.setDuration(1000);
			loadingAnimation.setRepeatMode(Animation.RESTART);
			loadingAnimation.setRepeatCount(Integer.MAX_VALUE);
			loadingAnimation.setInterpolator(new LinearInterpolator());
		} catch (Throwable e) {
		}
	}

	@Override
	protected void onReset() {
		try {
			// 重置箭头
			if (arrowImage != null) {
				// Clearing drops the fill-after rotation, so the arrow returns to its unrotated
				// pose.
				arrowImage.clearAnimation();
				arrowImage.setVisibility(View.VISIBLE);
			}
			// 关闭加载动画
			if (loadingImage != null) {
				loadingImage.clearAnimation();
				loadingImage.setVisibility(View.INVISIBLE);
			}
			String pullLabel = Texts.getPullLabel();
			setStatusText(pullLabel, false);
		} catch (Throwable e) {
		}
	}

	@Override
	protected void onPullToRefresh() {
		try {
			// 设置箭头
			if (arrowImage != null) {
				arrowImage.setVisibility(View.VISIBLE);
				arrowImage.clearAnimation();
				// The arrow turns back only when the pull came from RELEASE_TO_REFRESH, meaning it
				// fell back under the header height; coming from RESET it stays unrotated.
				if (RefreshState.RELEASE_TO_REFRESH == getPreState()) {
					arrowImage.startAnimation(rotateUpAnimation);
				}
			}
			// 关闭加载动画
			if (loadingImage != null) {
				loadingImage.clearAnimation();
				loadingImage.setVisibility(View.INVISIBLE);
			}
			// 显示标签
			String pullLabel = Texts.getPullLabel();
			setStatusText(pullLabel, false);
		} catch (Throwable e) {
		}
	}

	@Override
	protected void onReleaseToRefresh() {
		try {
			// 设置箭头
			if (arrowImage != null) {
				// Clearing first makes the flip start from 0 each time this state is entered.
				arrowImage.clearAnimation();
				arrowImage.startAnimation(rotateDownAnimation);
			}
			// 关闭加载动画
			if (loadingImage != null) {
				loadingImage.clearAnimation();
				loadingImage.setVisibility(View.INVISIBLE);
			}
			String releaseLabel = Texts.getReleaseLabel();
			setStatusText(releaseLabel, false);
		} catch (Throwable e) {
		}

	}

	@Override
	protected void onRefreshing() {
		try {
			// 设置箭头
			if (arrowImage != null) {
				// The arrow is hidden and its rotation dropped while the spinner runs in its
				// place.
				arrowImage.clearAnimation();
				arrowImage.setVisibility(View.INVISIBLE);
			}
			// 显示加载动画
			if (loadingImage != null) {
				loadingImage.setVisibility(View.VISIBLE);
				loadingImage.startAnimation(loadingAnimation);
			}
			String refreshingLabel = Texts.getRefreshingLabel();
			setStatusText(refreshingLabel, true);
		} catch (Throwable e) {
		}
	}
}
