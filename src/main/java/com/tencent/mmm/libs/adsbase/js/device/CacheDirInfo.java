/*
 * Returns the context's cache directory path with free and total space figures, nested in a code-0
 * reply. A missing bridge or context gives code 3, and any Throwable gives null.
 */
package com.tencent.mmm.libs.adsbase.js.device;

import android.content.Context;

import com.tencent.mmm.libs.adsbase.js.base.bridge.BridgeHost;
import com.tencent.mmm.libs.adsbase.js.base.bridge.JsBridge;
import com.tencent.mmm.libs.adsbase.js.base.bridge.ObjectRenderer;
import com.tencent.mmm.libs.common.system.StorageUtils;

import org.json.JSONObject;

/**
 * Returns the cache directory path and storage space figures.
 */
public final class CacheDirInfo extends ObjectRenderer {

    @Override
    protected JSONObject buildJson(JsBridge bridge, BridgeHost host) {
        JSONObject retJson = null;

        try {
            if (null == bridge) {
                retJson = errorJson(3);
            } else {
                Context context = bridge.getContext();
                if (null == context) {
                    retJson = errorJson(3);
                } else {
                    final String cachePath = context.getCacheDir().getAbsolutePath();
                    // Both space figures come from StorageUtils calls that take no context or
                    // path, so they are read independently of cachePath.
                    final long cacheFreeSpace = StorageUtils.getFreeSpace();
                    final long cacheSpace = StorageUtils.getTotalSpace();

                    retJson = errorJson(0);
                    JSONObject info = new JSONObject();
                    // The path field is left out when getAbsolutePath gives null, while both space
                    // fields are written in every case that reaches here.
                    if (null != cachePath) {
                        info.put("", cachePath);
                    }
                    info.put("", cacheFreeSpace);
                    info.put("", cacheSpace);
                    retJson.put("", info);
                }
            }
        } catch (Throwable eek) {
            retJson = null;
        }

        return retJson;
    }

}
