/*
 * Icon button built from the close image in Images, with the platform close-clear-cancel drawable
 * passed as its second argument.
 */
package com.tencent.mmm.libs.adsbase.refresh.icon;

import android.content.Context;

import com.tencent.mmm.libs.adsbase.res.Images;
import com.tencent.mmm.libs.common.widget.IconButton;

/**
 * 关闭按钮
 * 
 */
public class CloseButton extends IconButton {

	public CloseButton(Context context) {
		super(context , Images.getCloseImage(), android.R.drawable.ic_menu_close_clear_cancel);
	}

}
