package com.tencent.mmm.jsbridge;

import static com.tencent.mmm.libs.adsbase.download.DownloadManager2Test.await;
import static com.tencent.mmm.libs.adsbase.download.DownloadManager2Test.model;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tencent.mmm.libs.adsbase.download.DownloadManager2Test;
import com.tencent.mmm.libs.adsbase.js.bridge.JsCallbackItem;
import com.tencent.mmm.libs.adsbase.js.callback.PairCallback;
import com.tencent.mmm.libs.adsbase.js.dispatch.CallbackDispatcher;
import com.tencent.mmm.libs.adsbase.jsbridge.CallResult;
import com.tencent.mmm.libs.common.util.StringChecks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.AdServer;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeHandlerTest {
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void postTaskDownloadsAndReportsToThePage() throws Exception {
        AdServer server = new AdServer().serve("/app.apk", new byte[200000], "application/vnd.android.package-archive");
        DownloadManager2Test.fresh(app);
        final List<String> scripts = new CopyOnWriteArrayList<String>();
        PairCallback page = new PairCallback() {
            @Override
            public void onResult(String key, String value) {
                if ("page".equals(key)) {
                    scripts.add(value);
                }
            }
        };
        CallbackDispatcher.getInstance().addListener(page);
        try {
            JsBridgeHandler bridge = new JsBridgeHandler(app, null, null, null);
            assertEquals(CallResult.Success, bridge.postTask(model(server.url("/app.apk"), null), new JsCallbackItem("7", "page", "cb")));
            await(() -> {
                shadowOf(Looper.getMainLooper()).idle();
                return scripts.contains(StringChecks.getPrefix() + "cb(7,{\"\":5})");
            });
            // the page gets cb(reqCode, {...}): start (status 1), then progress, then finished (status 5)
            assertEquals(StringChecks.getPrefix() + "cb(7,{\"\":1})", scripts.get(0));
            assertTrue(scripts.get(1), scripts.get(1).startsWith(StringChecks.getPrefix() + "cb(7,{\"\":"));
            assertEquals(StringChecks.getPrefix() + "cb(7,{\"\":5})", scripts.get(scripts.size() - 1));
        } finally {
            CallbackDispatcher.getInstance().removeListener(page);
            server.stop();
        }
    }
}
