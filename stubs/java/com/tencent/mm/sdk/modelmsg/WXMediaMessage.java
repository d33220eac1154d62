/*
 * Stand-in for WeChat's SDK (outside code that the host app links; the SDK reaches it by
 * reflection): only the members that WeChatShare calls.
 */
package com.tencent.mm.sdk.modelmsg;

/** A message to share: one media object with its title, description and thumbnail. */
public class WXMediaMessage {
    public Object mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;
}
