/*
 * Converts a CacheRecord to and from one flat JSON object. toJson reads the record through its
 * getters and writes each attached part (app details, content, display, package state, timing,
 * metrics, item list) into that one object, skipping parts that are null and string values that
 * are null. fromJson first checks a marker and a version, then rebuilds each part through its
 * setters, creating a part only when the JSON holds enough of it. Both methods catch every
 * Throwable, so callers see failure only as a null string or a false result.
 */
package com.tencent.mmm.libs.adsbase.cache.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.tencent.mmm.libs.common.util.JsonUtils;

public class CacheRecordCodec {
	/**
	 * Returns the JSON text, or null when anything in the outer block throws. The tag and item
	 * sections have their own catches, so a failure there only drops the rest of that section.
	 */
	public static String toJson(CacheRecord cache) {
		String json = null;
		try {
			// 序列化 JSON 对象
			JSONObject jsonObj = new JSONObject();
			// Name, version and fetch time are always written, whatever parts the record has.
			jsonObj.put("", cache.getCacheName());
			jsonObj.put("", cache.getVersion());
			jsonObj.put("", cache.getFetchTime());
			AppDetails appDetails = cache.getAppDetails();
			if (appDetails != null) {
				if (appDetails.getPackageName() != null) {
					jsonObj.put("", appDetails.getPackageName());
				}
				if (appDetails.getAppLabel() != null) {
					jsonObj.put("", appDetails.getAppLabel());
				}
				if (appDetails.getPublisher() != null) {
					jsonObj.put("", appDetails.getPublisher());
				}
				if (appDetails.getVersionName() != null) {
					jsonObj.put("", appDetails.getVersionName());
				}
				if (appDetails.getInstallSource() != null) {
					jsonObj.put("", appDetails.getInstallSource());
				}
				jsonObj.put("", appDetails.getCount());
				long installTime = appDetails.getInstallTime();
				// Install time is written only when it is zero or positive. A negative value is
				// left out, and fromJson then falls back to 0.
				if ( installTime >= 0 ) {
					jsonObj.put("", installTime);
				}
			}
			
			ContentInfo contentInfo = cache.getContentInfo();
			if (contentInfo != null) {
				if (contentInfo.getCategory() != null) {
					jsonObj.put("", contentInfo.getCategory());
				}
				if (contentInfo.getDescription() != null) {
					jsonObj.put("", contentInfo.getDescription());
				}
				if (contentInfo.getUrl() != null) {
					jsonObj.put("", contentInfo.getUrl());
				}
				if (contentInfo.getSubtitle() != null) {
					jsonObj.put("", contentInfo.getSubtitle());
				}
				if (contentInfo.getName() != null) {
					jsonObj.put("", contentInfo.getName());
				}
				if (contentInfo.getIconUrl() != null) {
					jsonObj.put("", contentInfo.getIconUrl());
				}
				if (contentInfo.getDeepLink() != null) {
					jsonObj.put("", contentInfo.getDeepLink());
				}
				if (contentInfo.getHeadline() != null) {
					jsonObj.put("", contentInfo.getHeadline());
				}
				jsonObj.put("", contentInfo.getTimestamp());

				try {
					ArrayList tags = contentInfo.getTags();
					// An empty tag list adds no array. Null entries are skipped, so a list holding
					// only nulls still yields an empty array.
					if (tags != null && tags.size() > 0) {
						JSONArray jsonArr = new JSONArray();
						for (int i = 0; i < tags.size(); ++i) {
							String tagValue = (String) tags.get(i);
							if (tagValue != null) {
								jsonArr.put(tagValue);
							}
						}
						jsonObj.put("", jsonArr);
					}
				} catch (Throwable e) {
				}
			}
			
			DisplayInfo displayInfo = cache.getDisplayInfo();
			if (displayInfo != null) {
				if (displayInfo.getSubtitle() != null) {
					jsonObj.put("", displayInfo.getSubtitle());
				}
				jsonObj.put("", displayInfo.getMaxCount());
				if (displayInfo.getTitle() != null) {
					jsonObj.put("", displayInfo.getTitle());
				}
				jsonObj.put("", displayInfo.getPriority());
				jsonObj.put("", displayInfo.getDuration());
			}

			PackageState packageState = cache.getPackageState();
			if (packageState != null) {
				jsonObj.put("", packageState.isUpdateAvailable());
				jsonObj.put("", packageState.isEnabled());
				jsonObj.put("", packageState.isHidden());
				jsonObj.put("", packageState.isLaunchable());
				jsonObj.put("", packageState.getLastChecked());
			}

			TimingInfo timingInfo = cache.getTimingInfo();
			if (timingInfo != null) {
				if (timingInfo.getLabel() != null) {
					jsonObj.put("", timingInfo.getLabel());
				}
				jsonObj.put("", timingInfo.getEndTime());
				jsonObj.put("", timingInfo.getStartTime());
			}

			MetricsInfo metricsInfo = cache.getMetricsInfo();
			if (metricsInfo != null) {
				jsonObj.put("", metricsInfo.getCount());
				jsonObj.put("", metricsInfo.getTotalTime());
			}
			
			try {
				ItemCollection itemList = cache.getItemList();
				if (itemList != null) {
					// The list timestamp is written whenever the collection exists, even when it
					// has no items.
					jsonObj.put("", itemList.getTimestamp());
					List items = itemList.getItems();
					if ( items != null && items.size() > 0 ) {
						JSONArray jsonArr = new JSONArray();
						for (int i = 0; i < items.size(); ++i) {
							ListItem item = (ListItem) items.get(i);
							if (item != null) {
								JSONObject itemObj = new JSONObject();
		 						itemObj.put("", item.getLabel());
		 						itemObj.put("", item.getKind());
		 						itemObj.put("", item.getValue());
								jsonArr.put(itemObj);
							}
						}
						
						// The array is added only if at least one non-null item was found, so a
						// list holding only nulls leaves no array.
						if ( jsonArr.length() > 0 ) {
							jsonObj.put("", jsonArr);
						}
					}
				}
			} catch (Throwable e) {
			}
			
			
			json = jsonObj.toString();
		} 
		catch (Throwable e) {
		}		
		
		return json;
	}
	
	/**
	 * 反序列化。
	 * 从 JSON 字符串中解析内容并写入 cache 。
	 * @param 	json 	JSON 字符串。
	 * @return 			操作是否成功。
	 */
	public static boolean fromJson(CacheRecord cache, String json) {
		boolean success = false;
		// A null input fails at once and leaves the cache untouched.
		if (json == null) {
			success = false;
		} else {
			try {
				JSONObject jsonObj = JsonUtils.parseObject(json);
				if (jsonObj == null) {
					success = false;
				} else {
					// -1 is the fallback for both reads, so a JSON lacking either value fails the
					// check below. Neither value is copied into the cache, which keeps the name
					// and version it was built with.
					int marker = JsonUtils.getInt(jsonObj, "", -1);
					int version = JsonUtils.getInt(jsonObj, "", -1);
					if (marker < 0 || version < 0) {
						success = false;
					} else {
						// The do-while(false) block runs exactly once. Success is set only at its
						// end, so a throw anywhere inside returns false, while the parts already
						// set on the cache stay there.
						do {
							// Fetch time has its own catch, so a bad value leaves it unchanged and
							// parsing goes on.
							try {
								cache.setFetchTime(JsonUtils.getLong(jsonObj, "", 0L));
							} catch (Throwable e2) {
							}
							
							String packageName = JsonUtils.getString(jsonObj, "", null);
							String publisher = JsonUtils.getString(jsonObj, "", null);
							String versionName = JsonUtils.getString(jsonObj, "", null);
							String appLabel = JsonUtils.getString(jsonObj, "", null);
							String installSource = JsonUtils.getString(jsonObj, "", null);
							int count = JsonUtils.getInt(jsonObj, "", 0);
							long installTime = JsonUtils.getLong(jsonObj, "", 0L);
							
							// AppDetails is built only if some string is present or count is above
							// 0; install time alone does not create it. The label goes through
							// setAppLabel, which stores only a non-null sanitized value.
							if ( packageName != null || versionName != null 
								 || appLabel != null || installSource != null || publisher != null || count > 0 
								) 
							{
								AppDetails appDetails = new AppDetails();
								appDetails.setPackageName(packageName);
								appDetails.setPublisher(publisher);
								appDetails.setVersionName(versionName);
								appDetails.setAppLabel(appLabel);
								appDetails.setInstallSource(installSource);
								appDetails.setInstallTime(installTime);
								appDetails.setCount(count);
								cache.setAppDetails(appDetails);
							}

							String category = JsonUtils.getString(jsonObj, "", null);
							String description = JsonUtils.getString(jsonObj, "", null);
							String url = JsonUtils.getString(jsonObj, "", null);
							String contentSubtitle = JsonUtils.getString(jsonObj, "", null);
							String name = JsonUtils.getString(jsonObj, "", null);
							String iconUrl = JsonUtils.getString(jsonObj, "", null);
							String deepLink = JsonUtils.getString(jsonObj, "", null);
							long timestamp = JsonUtils.getLong(jsonObj, "", 0L);
							String headline = JsonUtils.getString(jsonObj, "", null);
							
							JSONArray jsonArr = JsonUtils.getArray(jsonObj, "", null);
							// Content is built if any string is present or the tag array is
							// non-empty. A timestamp alone is not enough.
							if (	category != null || description != null
								 || url != null || contentSubtitle != null || name != null
								 || iconUrl != null || deepLink != null || headline != null
								 || (jsonArr != null && jsonArr.length() > 0)
								) 
							{
								// 只有有一个有效字段才新建此对象
								ContentInfo contentInfo = new ContentInfo();
								contentInfo.setCategory(category);
								contentInfo.setDescription(description);
								contentInfo.setUrl(url);
								contentInfo.setSubtitle(contentSubtitle);
								contentInfo.setName(name);
								contentInfo.setIconUrl(iconUrl);
								contentInfo.setDeepLink(deepLink);
								contentInfo.setTimestamp(timestamp);
								contentInfo.setHeadline(headline);
								
								if (jsonArr != null && jsonArr.length() > 0) {
									for (int i = 0; i < jsonArr.length(); ++i) {
										String tag = JsonUtils.getStringAt(jsonArr,
												i, null);
										// Null tags are skipped, and addTag drops duplicates, so
										// tags a, a, b become a, b.
										if (tag != null) {
											contentInfo.addTag(tag);
										}
									}
								}
								
								cache.setContentInfo(contentInfo);
							}

							String title = JsonUtils.getString(jsonObj, "", null);
							String displaySubtitle = JsonUtils.getString(jsonObj, "", null);
							int maxCount = JsonUtils.getInt(jsonObj, "", 0);
							long duration = JsonUtils.getLong(jsonObj, "", 0L);
							int priority = JsonUtils.getInt(jsonObj, "", 0);
							
							// Display info needs a title or a subtitle. Max count, duration and
							// priority alone are discarded.
							if ( title != null || displaySubtitle != null ) 
							{
								// 只有有一个有效字段才新建此对象
								DisplayInfo displayInfo = new DisplayInfo();
								displayInfo.setTitle(title);
								displayInfo.setSubtitle(displaySubtitle);
								displayInfo.setMaxCount(maxCount);
								displayInfo.setDuration(duration);
								displayInfo.setPriority(priority);
								cache.setDisplayInfo(displayInfo);
							}

							// PackageState is always created, with flags falling back to false and
							// the time to 0. A record that parses successfully therefore always
							// has a package state.
							PackageState packageState = new PackageState();
							packageState.setHidden(JsonUtils.getBoolean(jsonObj, "", false));
							packageState.setLaunchable(JsonUtils.getBoolean(jsonObj, "", false));
							packageState.setUpdateAvailable(JsonUtils.getBoolean(jsonObj, "", false));
							packageState.setEnabled(JsonUtils.getBoolean(jsonObj, "", false));
							packageState.setLastChecked(JsonUtils.getLong(jsonObj, "", 0L));
							cache.setPackageState(packageState);

							String timingLabel = JsonUtils.getString(jsonObj, "", null);
							long endTime = JsonUtils.getLong(jsonObj, "", 0L);
							long startTime = JsonUtils.getLong(jsonObj, "", 0L);
							// Timing info needs a label or an end time above 0, so a start time
							// alone is dropped. For example, label null, end 0 and start 500
							// create nothing.
							if ( timingLabel != null || endTime > 0 ) {
								TimingInfo timingInfo = new TimingInfo();
								timingInfo.setLabel(timingLabel);
								timingInfo.setEndTime(endTime);
								timingInfo.setStartTime(startTime);
								cache.setTimingInfo(timingInfo);
							}
							
							int metricsCount = JsonUtils.getInt(jsonObj, "", 0);
							long metricsTime = JsonUtils.getLong(jsonObj, "", 0L);
							// Metrics are always created. A JSON holding only marker and version
							// still yields metrics with count 0 and time 0.
							MetricsInfo metricsInfo = new MetricsInfo();
							metricsInfo.setCount(metricsCount);
							metricsInfo.setTotalTime(metricsTime);
							cache.setMetricsInfo(metricsInfo);
							
							long itemListTimestamp = JsonUtils.getLong(jsonObj, "", 0L);
							JSONArray itemArr = JsonUtils.getArray(jsonObj, "", null);
							// Items are read only from a non-empty array. The collection is
							// attached to the cache before it is filled, so items added in the
							// loop show on the cache at once.
							if ( itemArr != null && itemArr.length() > 0 ) {
								ItemCollection itemList = new ItemCollection();
								itemList.setTimestamp(itemListTimestamp);
								cache.setItemList(itemList);
								
								for (int i = 0; i < itemArr.length(); ++i) {
									JSONObject itemObj = JsonUtils.getObjectAt(itemArr,
											i, null);
									if (itemObj != null) {
										
										String itemLabel = JsonUtils.getString(itemObj, "", null);
										// Kind and value fall back to -1. An entry is kept if it
										// has a label, a kind of 0 or more, or a value above 0.
										// Because addItem keeps one item per kind, two entries of
										// kind 4 leave only the later one.
										int kind = JsonUtils.getInt(itemObj, "", -1);
										int value = JsonUtils.getInt(itemObj, "", -1);
										if ( itemLabel != null || kind >= 0 || value > 0 ) {
											ListItem listItem = new ListItem();
											listItem.setLabel(itemLabel);
											listItem.setKind(kind);
											listItem.setValue(value);
											itemList.addItem(listItem);
										}
									}
								}
							}
							
							// Reached only when every step above ran without throwing.
							success = true;
						} while (false);
					}
				}
			} catch (Throwable e) {
			}
		}
		
		return success;
	}
}
