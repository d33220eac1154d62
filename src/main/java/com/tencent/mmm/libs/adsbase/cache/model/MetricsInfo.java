package com.tencent.mmm.libs.adsbase.cache.model;

/**
 * 存储统计相关的属性。
 */
public class MetricsInfo {

	private int count;
	private long totalTime;
	
	/**
	 * 获取总时间(毫秒)。
	 * @return 总时间(毫秒)。
	 */
	public long getTotalTime() {
		return this.totalTime;
	}
	
	/**
	 * 设置次数。
	 * @param count 次数。
	 */
	public void setCount(int count) {
		this.count = count;
	}
	
	/**
	 * 设置总时间(毫秒)。
	 * @param totalTime 总时间(毫秒)。
	 */
	public void setTotalTime(long totalTime) {
		this.totalTime = totalTime;
	}
	
	/**
	 * 获取统计中的总次数。
	 * @return 次数。
	 */
	public int getCount() {
		return this.count;
	}
	
}
