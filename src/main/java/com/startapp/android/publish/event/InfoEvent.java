package com.startapp.android.publish.event;

/**
 * Category, value and details are set only by the constructor. The other fields start as null;
 * sessionTime and appActivity have no setter.
 */
public class InfoEvent {

	private Category category;
	private String value;
	private String details;
	
	private String data;
	private String orientation;
	
	private String usedRam;
	private String freeRam;
	
	private Long sessionTime;
	
	private String appActivity;

	/**
	 * Each category carries a lowercase string from getValue, which toString prints instead of the
	 * constant name.
	 */
	public enum Category {
		FAILED_SMART_REDIRECT("failed_smart_redirect"),
		EXCEPTION("exception"),
		WRONG_PACKAGE_REACHED("wrong_package_reached"),
		SUCCEEDED_SMART_REDIRECT("succeeded_smart_redirect"),
		VIDEO_MEDIA_PLAYER_ERROR("video_media_player_error"),
		FAILED_EXTRACTING_DPARAMS("failed_extracting_dparams");

        private String value;
        private Category(String value) {
            this.value = value;
        }
        public String getValue() {
            return value;
        }
	}
	
	public InfoEvent(Category category, String value, String details) {
		this.category = category;
		this.value = value;
		this.details = details;
	}
	
	public Category getCategory()
	{
		return category;
	}
	
	public String getValue()
	{
		return value;
	}
	
	public String getDetails()
	{
		return details;
	}

	
	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getOrientation() {
		return orientation;
	}

	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}

	public String getUsedRam() {
		return usedRam;
	}

	public void setUsedRam(String usedRam) {
		this.usedRam = usedRam;
	}
	
	public String getFreeRam() {
		return freeRam;
	}

	public void setFreeRam(String freeRam) {
		this.freeRam = freeRam;
	}

	public Long getSessionTime() {
		return sessionTime;
	}

	public String getAppActivity() {
		return appActivity;
	}

	@Override
	public String toString() {
		// Throws NullPointerException when category is null; data is printed under the label d.
		return "InfoEvent [category=" + category.getValue() + ", value=" + value + ", details=" + details + ", d=" + data
				+ ", orientation=" + orientation + ", usedRam=" + usedRam + ", freeRam=" + freeRam + ", sessionTime=" + sessionTime
				+ ", appActivity=" + appActivity + "]";
	}
}
