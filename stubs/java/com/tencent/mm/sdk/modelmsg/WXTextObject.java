/*
 * Stand-in for WeChat's SDK (outside code that the host app links; the SDK reaches it by
 * reflection): only the members that WeChatShare calls.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject {
    public String text;

    public boolean checkArgs() {
        return text != null && text.length() > 0;
    }
}
