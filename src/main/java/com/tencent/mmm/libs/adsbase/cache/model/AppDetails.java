package com.tencent.mmm.libs.adsbase.cache.model;

import com.tencent.mmm.libs.common.util.StringChecks;

/**
 * APP 属性。
 */
public final class AppDetails {

	/**
	 * 包名。
	 */
    private String packageName;

    /**
     * 应用名称。
     */
	private String appLabel;

    /**
     * 应用版本名称。
     */
	private String versionName;

    /**
     * 安装来源。
     */
	private String installSource;

	/**
	 * 发行商。
	 */
	private String publisher;
	
	/**
	 * 安装时间(毫秒)。
	 */
	private long installTime = 0;
	/**
	 * 计数。
	 */
	public int count = 0;

	/**
	 * 获取安装时间(毫秒)。
	 * @return 安装时间(毫秒)。
	 */
	public long getInstallTime() {
		return this.installTime;
	}
	
	/**
	 * 设置计数。
	 * @param count 计数。
	 */
	public void setCount(int count) {
		this.count = count;
	}
	
	/**
	 * 设置安装时间(毫秒)。
	 * @param installTime 安装时间(毫秒)。
	 */
	public void setInstallTime(long installTime) {
		this.installTime = installTime;
	}
	
	/**
	 * 设置包名。
	 * @param packageName 包名。
	 */
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	
	/**
	 * 获取包名。
	 * @return 包名。
	 */
	public String getPackageName() {
		return this.packageName;
	}
	
	/**
	 * 设置应用名称。仅当处理结果不为 null 时保存。
	 * @param appLabel 应用名称。
	 */
	public void setAppLabel(String appLabel) {
		try {
			String safeAppLabel = StringChecks.sanitize(appLabel);
			if (safeAppLabel != null) {
				this.appLabel = safeAppLabel;
			}
		} catch (Throwable e) {
		}
	}
	
	/**
	 * 获取应用名称。
	 * @return 应用名称。
	 */
	public String getAppLabel() {
		return this.appLabel;
	}
	
	/**
	 * 设置应用版本名称。
	 * @param versionName 应用版本名称。
	 */
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	
	/**
	 * 获取应用版本名称。
	 * @return 应用版本名称。
	 */
	public String getVersionName() {
		return this.versionName;
	}
	
	/**
	 * 设置安装来源。
	 * @param installSource 安装来源。
	 */
	public void setInstallSource(String installSource) {
		this.installSource = installSource;
	}
	
	/**
	 * 获取安装来源。
	 * @return 安装来源。
	 */
	public String getInstallSource() {
		return this.installSource;
	}
	
	/**
	 * 设置发行商。
	 * @param publisher 发行商。
	 */
	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}
	
	/**
	 * 获取发行商。
	 * @return 发行商。
	 */
	public String getPublisher() {
		return this.publisher;
	}
	
	/**
	 * 获取计数。
	 * @return 计数。
	 */
	public int getCount() {
		return this.count;
	}
	
	/**
	 * 启动链接。
	 */
	private String launchUrl;

	/**
	 * 标题文本。
	 */
	private String headline;

	/**
	 * 设置启动链接。
	 * @param launchUrl 启动链接。
	 */
	public void setLaunchUrl(String launchUrl) {
		this.launchUrl = launchUrl;
	}

	/**
	 * 设置标题文本。
	 * @param headline 标题文本。
	 */
	public void setHeadline(String headline) {
		this.headline = headline;
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
