package com.tencent.mmm.video;

import android.view.View;

/**
 * What VideoAdSetting sets for every video ad, as VideoActivity reads it.
 */
class VideoDefaults {
	/** close button picture */
	static String primaryImagePath;
	/** first and second loading logo */
	static String secondaryImagePath;
	static String tertiaryImagePath;
	/** extend tips shown in the control bar */
	static String emptyText;
	/** told when the close button is clicked */
	static View.OnClickListener clickListener;
	/** orientation animation */
	static boolean flagOne = false;
	/** control bar hidden */
	static boolean enabledOne = false;
	/** shown in a dialog */
	static boolean enabledTwo = false;
	/** exit dialog on closing before the end */
	static boolean flagThree = true;
	/** error tips */
	static boolean flagFour = true;
	/** load timeout, seconds */
	static int counter = 10;
}
