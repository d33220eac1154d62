/*
 * Stand-in for WeChat's SDK (outside code that the host app links; the SDK reaches it by
 * reflection): only the members that WeChatShare calls.
 */
package com.tencent.mm.sdk.modelmsg;

/** An image given by its URL, its data or a file path. */
public class WXImageObject {
    public String imageUrl;
    public byte[] imageData;
    public String imagePath;

    public boolean checkArgs() {
        if (imageData != null) {
            return imageData.length > 0 && imageData.length < 10485760;
        }
        String source = imageUrl != null ? imageUrl : imagePath;
        return source != null && source.length() > 0;
    }
}
