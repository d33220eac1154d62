/*
 * Holds package flags and a last-check time, which setters fill from cached JSON. It also has an
 * install check that asks PackageChecker for the package info and records whether the package
 * exists and what its version code is.
 */
package com.tencent.mmm.libs.adsbase.cache.model;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.tencent.mmm.libs.common.system.PackageChecker;

/**
 * APP 包状态。
 */
public class PackageState {
	
	private boolean checked = false;
	private boolean installed = false;
	private boolean updateAvailable = false;
	private boolean enabled = false;
	private boolean hidden = false;
	private boolean launchable = false;
	private long lastChecked;
	/**
	 * -1 means the package is not installed or has not been checked yet.
	 */
	private int versionCode = -1;
	private boolean biddingFlag = false;
	
	/**
	 * 设置上次检查时间。
	 * @param lastChecked 上次检查时间。
	 */
	public void setLastChecked(long lastChecked) {
		this.lastChecked = lastChecked;
	}
	
	/**
	 * 设置是否有可用更新。
	 */
	public void setUpdateAvailable(boolean updateAvailable) {
		this.updateAvailable = updateAvailable;
	}
	
	/**
	 * 是否有可用更新。
	 */
	public boolean isUpdateAvailable() {
		return updateAvailable;
	}
	
	/**
	 * 检查应用是否已安装，并记录其版本号。
	 * @return 检查过程是否成功。
	 */
	public boolean checkInstalled(Context context, String packageName) {
		// The result is false only when the lookup throws; then installed, versionCode and checked
		// keep their earlier values. A null PackageInfo counts as a successful check that marks
		// the package as not installed, with version -1.
		boolean success = true;
		try {
			PackageInfo apkInfo = PackageChecker.getPackageInfo(context, packageName);
			if (apkInfo == null) {
				installed = false; 
				versionCode = -1;
			} else {
				installed = true;
				versionCode = apkInfo.versionCode;
			}
			
			// Set only after the lookup returns, whether or not a package was found.
			checked = true;
		} catch (Throwable e) { 
			success = false;
		}
		return success;
	}

	/**
	 * 设置是否启用。
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * 是否启用。
	 */
	public boolean isEnabled() {
		return this.enabled;
	}
	
	/**
	 * 设置是否可启动。
	 */
	public void setLaunchable(boolean launchable) {
		this.launchable = launchable;
	}

	/**
	 * 是否可启动。
	 */
	public boolean isLaunchable() {
		return this.launchable;
	}

	/**
	 * 设置是否隐藏。
	 */
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
	
	/**
	 * 是否隐藏。
	 */
	public boolean isHidden() {
		return this.hidden;
	}
	
	/**
	 * 获取上次检查时间。
	 */
	public long getLastChecked() {
		return this.lastChecked;
	}
	
	/**
	 * 设置竞价标志。
	 */
	public void setBiddingFlag(boolean biddingFlag) {
		this.biddingFlag = biddingFlag;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
