/*
 * Keeps a list of ListItem objects with at most one item per kind, as long as the list is filled
 * through addItem, which replaces an older item of the same kind.
 */
package com.tencent.mmm.libs.adsbase.cache.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表项的集合，每种种类只保留最后添加的一项。
 */
public class ItemCollection {
	
	private List items;
	private long timestamp = 0;
	
	/**
	 * 获取更新时间戳。
	 * @return 更新时间戳。
	 */
	public long getTimestamp() {
		return this.timestamp;
	}
	
	/**
	 * 设置更新时间戳。
	 * @param timestamp 更新时间戳。
	 */
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	/**
	 * 添加项目，替换同种类的已有项目。
	 * @param item 项目。
	 */
	public synchronized void addItem(ListItem item) {
		if ( items == null ) {
			items = new ArrayList();
		}
		
		if ( item != null ) {
			try {
				int sameKindIndex = -1;
				for ( int i = 0; i < items.size(); ++i ) {
					ListItem itemInList = (ListItem) items.get(i);
					if ( itemInList.getKind() == item.getKind() ) {
						sameKindIndex = i;
					}
				}
				
				if ( sameKindIndex >= 0 && sameKindIndex < items.size() ) {
					// The old item is removed and the new one appended, so kinds 1, 2, 3 plus a
					// new kind 2 end in the order 1, 3, 2.
					items.remove(sameKindIndex);
				}
				items.add(item);
			} catch (Throwable e) {
				
			}
		}
	}

	/**
	 * 获取项目。
	 * @return 项目。
	 */
	public List getItems() {
		if ( items == null ) {
			items = new ArrayList();
		}
		
		// The internal list itself is returned, so items added to it directly skip the
		// one-per-kind replacement.
		return items;
	}
	
	@Override
	public String toString() {
		return super.toString();
	}
	
}
