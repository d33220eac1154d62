package com.tencent.mmm.libs.adsbase.cache.model;

/**
 * 列表项。
 */
public class ListItem {
	
	private int kind;
	private int value;
	private String label;
	
	/**
	 * 获取标题。
	 * @return 标题。
	 */
	public String getLabel() {
		return this.label;
	}
	
	/**
	 * 设置种类。
	 * @param kind 种类。
	 */
	public void setKind(int kind) {
		this.kind = kind;
	}
	
	/**
	 * 设置标题。
	 * @param label 标题。
	 */
	public void setLabel(String label) {
		this.label = label;
	}
	
	/**
	 * 获取种类。
	 * @return 种类。
	 */
	public int getKind() {
		return this.kind;
	}
	
	/**
	 * 设置数值。
	 * @param value 数值。
	 */
	public void setValue(int value) {
		this.value = value;
	}
	
	/**
	 * 获取数值。
	 * @return 数值。
	 */
	public int getValue() {
		return this.value;
	}
	
}
