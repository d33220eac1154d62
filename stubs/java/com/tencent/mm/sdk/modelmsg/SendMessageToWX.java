/*
 * Stand-in for WeChat's SDK (outside code that the host app links; the SDK reaches it by
 * reflection): only the members that WeChatShare calls.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {

    /** Shares a message to a scene: 1 Moments, 2 Favorites. */
    public static class Req extends BaseReq {
        public WXMediaMessage message;
        public int scene;

        @Override
        public boolean checkArgs() {
            return message != null && message.mediaObject != null
                    && (message.thumbData == null || message.thumbData.length < 32768);
        }
    }
}
