package com.tencent.mmm.libs.adsbase.cache.model;

import java.util.Locale;

import com.tencent.mmm.libs.common.cache.Cacheable;
import com.tencent.mmm.libs.base.codec.HashUtil;

/**
 * 应用缓存记录。
 * 以名称与版本标识，附带若干可选属性，序列化为 JSON 字符串。
 */
public final class CacheRecord implements Cacheable {

	/**
	 * 缓存名称。
	 */
	private String cacheName = "";

	/**
	 * 缓存版本。
	 */
	private int version = 0;

	/**
	 * 记录时间(毫秒)。
	 */
	private long fetchTime = 0;

	/**
	 * APP 属性。可能为 null 。
	 */
	private AppDetails appDetails;

	/**
	 * 内容属性。可能为 null 。
	 */
	private ContentInfo contentInfo;

	/**
	 * 展示属性。可能为 null 。
	 */
	private DisplayInfo displayInfo;

	/**
	 * APP 包状态属性。可能为 null 。
	 */
	private PackageState packageState;

	/**
	 * 时间属性。可能为 null 。
	 */
	private TimingInfo timingInfo;

	/**
	 * 统计属性。可能为 null 。
	 */
	private MetricsInfo metricsInfo;

	/**
	 * 项目列表。可能为 null 。
	 */
	private ItemCollection itemList;
	
	/**
	 * 构造函数。
	 * @param cacheName 缓存名称。
	 * @param version   缓存版本。
	 */
	public CacheRecord(String cacheName, int version) {
		this.cacheName = cacheName;
		this.version = version;
	}

	/**
	 * 设置记录时间。
	 */
	void setFetchTime(long fetchTime) {
		this.fetchTime = fetchTime;
	}

	/**
	 * 构造 Key 字符串。
	 * @param cacheName 缓存名称。
	 * @param version   缓存版本。
	 * @return 		缓存Key。
	 */
	public static String buildCacheKey(String cacheName, int version) {
		String cacheKey = "";
		try {
			cacheKey = HashUtil.encode(String.format(Locale.getDefault(), "APP_%s_%d", cacheName, version));
		} catch (Throwable e) {
			cacheKey = String.format(Locale.getDefault(), "", cacheName, version);
		}
		return cacheKey;
	}

	/**
	 * 获取缓存名称。
	 */
	public String getCacheName() {
		return this.cacheName;
	}

	/**
	 * 设置内容属性。
	 */
	public void setContentInfo(ContentInfo contentInfo) {
		this.contentInfo = contentInfo;
	}

	/**
	 * 设置展示属性。
	 */
	public void setDisplayInfo(DisplayInfo displayInfo) {
		this.displayInfo = displayInfo;
	}

	/**
	 * 设置时间属性。
	 */
	public void setTimingInfo(TimingInfo timingInfo) {
		this.timingInfo = timingInfo;
	}

	/**
	 * 设置 APP 包状态属性。
	 */
	public void setPackageState(PackageState packageState) {
		this.packageState = packageState;
	}

	/**
	 * 设置 APP 属性。
	 */
	public void setAppDetails(AppDetails appDetails) {
		this.appDetails = appDetails;
	}

	/**
	 * 设置统计属性。
	 */
	public void setMetricsInfo(MetricsInfo metricsInfo) {
		this.metricsInfo = metricsInfo;
	}

	/**
	 * 设置项目列表。
	 */
	public void setItemList(ItemCollection itemList) {
		this.itemList = itemList;
	}


	/**
	 * 获取缓存版本。
	 * @return 缓存版本。
	 */
	public int getVersion() {
		return this.version;
	}

	/**
	 * 获取记录时间(毫秒)。
	 */
	public long getFetchTime() {
		return this.fetchTime;
	}

	/**
	 * 缓存键，首次计算后保存。
	 */
	private String cachedKey = null;

	/**
	 * 计算当前对象的缓存键，结果只计算一次。
	 * @return 缓存键。
	 */
	public String computeCacheKey() {
		if (cachedKey == null) {
			cachedKey = buildCacheKey(cacheName, version);
		}
		return cachedKey;
	}

	/**
	 * 反序列化。
	 * 从 JSON 字符串中解析本对象的内容。
	 * @param 	json 	JSON 字符串。
	 * @return 	操作是否成功。
	 */
	@Override
	public boolean deserialize(String json) {
		return CacheRecordCodec.fromJson(this, json);
	}
	
	/**
	 * 获取 APP 包状态。
	 * @return APP 包状态。
	 */
	public PackageState getPackageState() {
		return this.packageState;
	}

	/**
	 * 获取内容属性。
	 * @return 内容属性。
	 */
	public ContentInfo getContentInfo() {
		return this.contentInfo;
	}

	/**
	 * 获取 APP 属性。
	 * @return APP 属性。
	 */
	public AppDetails getAppDetails() {
		return this.appDetails;
	}

	/**
	 * 获取 Key 键值。
	 * @return Key 键。
	 */
	@Override
	public String getCacheKey() {
		return computeCacheKey();
	}
	
	/**
	 * 获取缓存有效时间(31 天)。
	 * @return 缓存有效时间(毫秒)。
	 */
	@Override
	public long getValidCacheTime_ms() {
		return 1000L * 60 * 60 * 24 * 31;
	}

	/**
	 * 获取时间属性。
	 * @return 时间属性。
	 */
	public TimingInfo getTimingInfo() {
		return this.timingInfo;
	}

	/**
	 * 获取展示属性。
	 * @return 展示属性。
	 */
	public DisplayInfo getDisplayInfo() {
		return this.displayInfo;
	}

	/**
	 * 获取项目列表。
	 * @return 项目列表。
	 */
	public ItemCollection getItemList() {
		return this.itemList;
	}

	/**
	 * 获取统计属性。
	 * @return 统计属性。
	 */
	public MetricsInfo getMetricsInfo() {
		return this.metricsInfo;
	}

	/**
	 * 序列化。
	 * 将本对象的内容序列化为 JSON 字符串。
	 * @return 序列化后的字符串，失败时为 null 。
	 */
	@Override
	public String serialize() {
		return CacheRecordCodec.toJson(this);
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
