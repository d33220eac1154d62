package com.tencent.mmm.video;

import android.view.View;

/**
 * What VideoAdSetting sets for every video ad, as VideoActivity reads it.
 */
class VideoDefaults {
	/** close button picture */
	static String closeButtonImagePath;
	/** first and second loading logo */
	static String downloadLogoPath;
	static String adLogoPath;
	/** extend tips shown in the control bar */
	static String extendTips;
	/** told when the close button is clicked */
	static View.OnClickListener closeListener;
	/** orientation animation */
	static boolean orientationAnimation = false;
	/** control bar hidden */
	static boolean hideControlBar = false;
	/** shown in a dialog */
	static boolean showInDialog = false;
	/** exit dialog on closing before the end */
	static boolean showExitDialog = true;
	/** error tips */
	static boolean showErrorTips = true;
	/** load timeout, seconds */
	static int loadTimeoutSeconds = 10;
}
