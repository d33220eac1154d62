package com.tencent.mmm.video;

/**
 * 视频Ad设置项
 */
public class VideoAdSetting {

	/**
	 * 视频ad管理器
	 */
	private VideoAdManager adManager;

	/**
	 * @param adManager
	 *            视频ad管理器
	 */
	public VideoAdSetting(VideoAdManager adManager) {
		// Only setInterruptsTips writes to this manager. Every other setter writes static
		// VideoDefaults fields, so it affects all managers and the last call wins.
		this.adManager = adManager;
	}

	/**
	 * 设置视频关闭按钮图片路径
	 * 
	 * @param closeBtnImage
	 *            关闭按钮图片路径
	 * @return VideoAdSetting
	 */
	public VideoAdSetting setCloseBtnImage(String closeBtnImage) {

		VideoDefaults.closeButtonImagePath = closeBtnImage;
		// Every setter returns this so calls can be chained.
		return this;
	}

	/**
	 * 设置视频关闭时的点击监听
	 * 
	 * @param closeListener
	 *            关闭时的点击监听
	 * @return VideoAdSetting
	 */
	public VideoAdSetting setCloseListener(
			android.view.View.OnClickListener closeListener) {

		VideoDefaults.closeListener = closeListener;
		return this;
	}

	/**
	 * 设置视频中断提示
	 * 
	 * @param interruptsTips
	 *            中断提示
	 * @return VideoAdSetting
	 */
	public VideoAdSetting setInterruptsTips(String interruptsTips) {

		// This value is per manager, unlike the rest, and needs a non-null adManager.
		this.adManager.interruptsTips = interruptsTips;
		return this;
	}

	/**
	 * 设置视频扩展说明
	 * 
	 * @param extendTips
	 *            视频扩展说明
	 * @return VideoAdSetting
	 */
	public VideoAdSetting setExtendTips(String extendTips) {

		VideoDefaults.extendTips = extendTips;
		return this;
	}

	/**
	 * 设置视频加载时显示的logo
	 * 
	 * @param downloadLogo
	 *            第一个logo
	 * @param adLogo
	 *            第二个logo
	 * @return VideoAdSetting
	 */
	public VideoAdSetting setLoadingLogo(String downloadLogo, String adLogo) {

		// Argument order matters: the first logo is shown above the second.
		VideoDefaults.downloadLogoPath = downloadLogo;
		VideoDefaults.adLogoPath = adLogo;
		return this;
	}

	/**
	 * 设置是否开启视频方向动画
	 * 
	 * @param isEnabled
	 *            是否开启方向动画
	 * @return VideoAdSetting
	 */
	public VideoAdSetting setOpenOrientationAnimation(boolean isEnabled) {

		VideoDefaults.orientationAnimation = isEnabled;
		return this;
	}

	/**
	 * 设置是否隐藏视频控制条
	 * 
	 * @param isHide
	 *            是否隐藏视频控制条
	 * @return VideoAdSetting
	 */
	public VideoAdSetting setHideControlBar(boolean isHide) {

		// The flag is stored as given, so true means the control bar is hidden.
		VideoDefaults.hideControlBar = isHide;
		return this;
	}

	/**
	 * 设置是否在对话框中显示
	 * 
	 * @param isShow
	 *            是否在对话框中显示
	 * @return VideoAdSetting
	 */
	public VideoAdSetting setShowInDialog(boolean isShow) {

		VideoDefaults.showInDialog = isShow;
		return this;
	}

	/**
	 * 设置是否显示退出对话框
	 * 
	 * @param isShow
	 *            是否显示退出对话框
	 * @return VideoAdSetting
	 */
	public VideoAdSetting setShowExitDialog(boolean isShow) {

		VideoDefaults.showExitDialog = isShow;
		return this;
	}

	/**
	 * 设置视屏加载超时时间
	 * 
	 * @param timeoutTime
	 *            视屏加载超时时间
	 * @return VideoAdSetting
	 */
	public VideoAdSetting setVideoLoadTimeoutTime(int timeoutTime) {

		// The value is stored without any range check.
		VideoDefaults.loadTimeoutSeconds = timeoutTime;
		return this;
	}

	/**
	 * 设置是否显示视屏错误信息
	 * 
	 * @param isShow
	 *            是否显示视屏错误信息
	 * @return VideoAdSetting
	 */
	public VideoAdSetting setShowErrorTips(boolean isShow) {

		VideoDefaults.showErrorTips = isShow;
		return this;
	}

}
