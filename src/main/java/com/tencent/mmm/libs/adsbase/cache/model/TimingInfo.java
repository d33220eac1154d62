package com.tencent.mmm.libs.adsbase.cache.model;

/**
 * 时间信息。
 */
public final class TimingInfo {
    
    /**
	 * 标签。
	 */
	private String label;

    /**
	 * 结束时间。
	 */
	private long endTime = 0;

    /**
	 * 开始时间。
	 */
	private long startTime;
	
	/**
	 * 获取开始时间。
	 * @return 开始时间。
	 */
	public long getStartTime() {
		return this.startTime;
	}

	/**
	 * 设置开始时间。
	 * @param startTime 开始时间。
	 */
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	/**
	 * 设置标签。
	 * @param label 标签。
	 */
	public void setLabel(String label) {
		this.label = label;
	}
	
	/**
	 * 获取结束时间。
	 * @return 结束时间。
	 */
	public long getEndTime() {
		return this.endTime;
	}
	
	/**
	 * 设置结束时间。
	 * @param endTime 结束时间。
	 */
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	
	/**
	 * 获取标签。
	 * @return 标签。
	 */
	public String getLabel() {
		return this.label;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
