package com.tencent.mmm.libs.adsbase.cache.model;

/**
 * 展示信息。
 */
public final class DisplayInfo {
	/**
     * 标题。
     */
    private String title;
	/**
	 * 子标题。
	 */
	private String subtitle;
	/**
	 * 持续展示(毫秒)。
	 */
	private long duration = 0;
	/**
	 * 优先级。
	 */
	private int priority = 0;
	/**
	 * 最大的展现次数。
	 */
	private int maxCount = 0;
	
	/**
	 * 获取持续展示(毫秒)。
	 * @return 持续展示(毫秒)。
	 */
	public long getDuration() {
		return this.duration;
	}
	
	/**
	 * 设置优先级。
	 * @param priority 优先级。
	 */
	public void setPriority(int priority) {
		this.priority = priority;
	}
	
	/**
	 * 设置持续展示(毫秒)。
	 * @param duration 持续展示(毫秒)。
	 */
	public void setDuration(long duration) {
		this.duration = duration;
	}
	
	/**
	 * 设置标题。
	 * @param title 标题。
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * 获取优先级。
	 * @return 优先级。
	 */
	public int getPriority() {
		return this.priority;
	}
	
	/**
	 * 设置最大的展现次数。
	 * @param maxCount 最大的展现次数。
	 */
	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}
	
	/**
	 * 设置子标题。
	 * @param subtitle 子标题。
	 */
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	/**
	 * 获取标题。
	 * @return 标题。
	 */
	public String getTitle() {
		return this.title;
	}
	
	/**
	 * 获取子标题。
	 * @return 子标题。
	 */
	public String getSubtitle() {
		return this.subtitle;
	}
	
	/**
	 * 获取最大的展现次数。
	 * @return 最大的展现次数。
	 */
	public int getMaxCount() {
		return this.maxCount;
	}

	/**
	 * 动作意图。
	 */
	private int actionIntention = 0;

	/**
	 * 展示位置。
	 */
	private int showPosition = 0;

	/**
	 * 设置动作意图。
	 * @param actionIntention 动作意图。
	 */
	public void setActionIntention(int actionIntention) {
		this.actionIntention = actionIntention;
	}

	/**
	 * 设置展示位置。
	 * @param showPosition 展示位置。
	 */
	public void setShowPosition(int showPosition) {
		this.showPosition = showPosition;
	}

	@Override
	public String toString() {
		return super.toString();
	}
	
}
