/*
 * Stand-in for WeChat's SDK (outside code that the host app links; the SDK reaches it by
 * reflection): only the members that WeChatShare calls.
 */
package com.tencent.mm.sdk.modelbase;

/** A request to WeChat. */
public abstract class BaseReq {
    /** The caller's id of the request. */
    public String transaction;

    public abstract boolean checkArgs();
}
