package com.tencent.mmm.libs.adsbase.checker;

import android.content.Context;

import java.io.Serializable;

/**
 * Context检查接口
 * 
 * 1. 用于检查是否可加载和可展示资源
 *
 */
public interface ContextChecker extends Serializable {

	// 是否可加载资源
	public boolean canLoad(Context context);

	// 是否可展示资源
	public boolean canShow(Context context);

}
