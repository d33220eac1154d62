/*
 * Host contract for posting a Runnable and reporting the current CallResult status.
 */
package com.tencent.mmm.libs.adsbase.js.base.bridge;

import com.tencent.mmm.libs.adsbase.jsbridge.CallResult;

public interface BridgeHost {

	public boolean post(Runnable runnable);

	public CallResult getStatus();

}
