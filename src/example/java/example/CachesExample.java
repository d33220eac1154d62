/*
 * Stores and reads back a page value through AppCacheStore, then sends event 5 through
 * TaskLauncher with a JsConfigInfo aimed at AdServer's /report path, and polls until that path has
 * been requested.
 */
package example;

import android.app.Application;

import com.tencent.mmm.libs.adsbase.js.bridge.JsConfigInfo;
import com.tencent.mmm.libs.adsbase.jsbridge.cache.AppCacheStore;
import com.tencent.mmm.libs.adsbase.task.TaskLauncher;

import stubs.AdServer;

/** Issue 4's part: a page value kept in the page store, and an ad event reported through the queue. */
class CachesExample {

    static void run(Application app, AdServer server) throws Exception {
        AppCacheStore store = AppCacheStore.getInstance(app);
        store.saveEntry("greeting", "hello", 60000);
        System.out.println("caches: page store read back \"" + store.loadEntry("greeting").getSerializedValue() + "\"");

        server.serve("/report", "{\"\":0}");
        JsConfigInfo config = new JsConfigInfo();
        config.setBaseUrl(server.url("/report"));
        config.setToken("example");
        config.setPageUrl("example-page");
        config.setScript("{\"ad\":\"42\"}");
        TaskLauncher.runWithType(app, config, 5);
        // Polls up to 50 times at 100 ms, about five seconds in all, and stops as soon as /report
        // has been requested once; if time runs out, the count printed below is zero.
        for (int i = 0; i < 50 && server.count("/report") == 0; i++) {
            Thread.sleep(100);
        }
        System.out.println("reports: event 5 reached the report endpoint " + server.count("/report") + " time(s)");
    }
}
