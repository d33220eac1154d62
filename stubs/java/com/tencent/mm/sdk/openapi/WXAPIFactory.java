/*
 * Stand-in for WeChat's SDK (outside code that the host app links; the SDK reaches it by
 * reflection): only the members that WeChatShare calls.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the API object. A request is handed to WeChat by recording it in {@link #sent}; the API
 * level is the installed WeChat package's version code.
 */
public class WXAPIFactory {
    /** The requests handed to WeChat, oldest first. */
    public static final List<BaseReq> sent = new ArrayList<BaseReq>();

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq request) {
                if (getWXAppSupportAPI() == 0 || !request.checkArgs()) {
                    return false;
                }
                sent.add(request);
                return true;
            }

            @Override
            public int getWXAppSupportAPI() {
                try {
                    return context.getPackageManager().getPackageInfo("com.tencent.mm", 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    return 0;
                }
            }
        };
    }
}
