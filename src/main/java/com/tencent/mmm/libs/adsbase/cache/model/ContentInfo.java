package com.tencent.mmm.libs.adsbase.cache.model;

import java.util.ArrayList;

/**
 * 内容信息。
 */
public final class ContentInfo {
    
	/**
	 * 名称。
	 */
    private String name;

	/**
	 * Url 。
	 */
	private String url;
	
	/**
	 * 分类。
	 */
	private String category;
	
	/**
	 * 描述文本。
	 */
	private String description;

	/**
	 * 图标 Url 。
	 */
	private String iconUrl;

	/**
	 * 子标题。
	 */
	private String subtitle;
	
	/**
	 * DeepLink Url 。
	 */
	private String deepLink;
	
	/**
	 * 标题文本。
	 */
	private String headline;
	
	/**
	 * 标签列表，不含重复项。
	 */
	private ArrayList tags;
	
	/**
	 * 更新时间戳。
	 */
	private long timestamp = 0;
	
	/**
	 * 获取标签列表。
	 * @return 标签列表。
	 */
	public ArrayList getTags() {
		if ( tags == null ) {
			tags = new ArrayList();
		}
		
		return tags;
	}

	/**
	 * 设置更新时间戳。
	 */
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * 添加标签，已存在时忽略。
	 * @param tag 标签。
	 */
	public void addTag(String tag) {
		if ( tags == null ) {
			tags = new ArrayList();
		}
		
		if ( !tags.contains(tag) ) {
			tags.add(tag);
		}
	}

	/**
	 * 获取名称。
	 * @return 名称。
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * 设置名称。
	 * @param name 名称。
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 获取 Url 。
	 * @return Url 。
	 */
	public String getUrl() {
		return this.url;
	}

	/**
	 * 设置 Url 。
	 * @param url Url 。
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * 获取图标 Url 。
	 * @return 图标 Url 。
	 */
	public String getIconUrl() {
		return this.iconUrl;
	}

	/**
	 * 设置图标 Url 。
	 * @param iconUrl 图标 Url 。
	 */
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	
	/**
	 * 获取描述文本。
	 * @return 描述文本。
	 */
	public String getDescription() {
		return this.description;
	}

	/**
	 * 设置描述文本。
	 * @param description 描述文本。
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	
	/**
	 * 获取分类。
	 * @return 分类。
	 */
	public String getCategory() {
		return this.category;
	}
	
	/**
	 * 设置分类。
	 * @param category 分类。
	 */
	public void setCategory(String category) {
		this.category = category;
	}
	
	/**
	 * 获取子标题。
	 */
	public String getSubtitle() {
		return this.subtitle;
	}

	/**
	 * 设置子标题。
	 */
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	/**
	 * 获取 DeepLink Url 。
	 * @return DeepLink Url 。
	 */
	public String getDeepLink() {
		return this.deepLink;
	}

	/**
	 * 设置 DeepLink Url 。
	 * @param deepLink DeepLink Url 。
	 */
	public void setDeepLink(String deepLink) {
		this.deepLink = deepLink;
	}

	/**
	 * 获取标题文本。
	 * @return 标题文本。
	 */
	public String getHeadline() {
		return this.headline;
	}

	/**
	 * 设置标题文本。
	 * @param headline 标题文本。
	 */
	public void setHeadline(String headline) {
		this.headline = headline;
	}

	/**
	 * 获取更新时间戳。
	 * @return 更新时间戳。
	 */
	public long getTimestamp() {
		return this.timestamp;
	}

	/**
	 * 分组名称。
	 */
	private String groupName;

	/**
	 * 设置分组名称。
	 * @param groupName 分组名称。
	 */
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
