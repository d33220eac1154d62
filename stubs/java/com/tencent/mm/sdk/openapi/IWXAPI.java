/*
 * Stand-in for WeChat's SDK (outside code that the host app links; the SDK reaches it by
 * reflection): only the members that WeChatShare calls.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    /** Hands the request to WeChat; false when WeChat is not installed. */
    boolean sendReq(BaseReq request);

    /** The API level of the installed WeChat, 0 when there is none. */
    int getWXAppSupportAPI();
}
