package com.tencent.crack.sdk.bean;

/**
 * When a push was last shown and the minimum time until the next one, both in ms.
 */
public class IntervalTimeBean {

	public long showTime;
	public long intervalTime;
}
