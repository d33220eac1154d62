/*
 * The four phases of a pull gesture, from idle to refreshing.
 */
package com.tencent.mmm.libs.adsbase.refresh.header;

public enum RefreshState {

	RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING;

}
