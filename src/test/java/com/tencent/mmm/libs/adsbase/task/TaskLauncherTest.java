/*
 * Checks TaskLauncher's reports against a local AdServer that serves /report and /track. config()
 * builds a JsConfigInfo whose script JSON puts ad=7 into the report, and whose retry count carries
 * the mode under test. runWithTypes sends a report for each type. A stored task already past its
 * time is dropped by startIfIdle rather than requested.
 */
package com.tencent.mmm.libs.adsbase.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.mmm.libs.adsbase.js.bridge.JsConfigInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AdServer;

@RunWith(RobolectricTestRunner.class)
public class TaskLauncherTest {
    Application app;
    AdServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new AdServer().serve("/report", "{\"\":0}").serve("/track", "ok");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    JsConfigInfo config(int mode) {
        JsConfigInfo cfg = new JsConfigInfo();
        cfg.setBaseUrl(server.url("/report"));
        cfg.setToken("secret");
        cfg.setPageUrl("page1");
        cfg.setScript("{\"ad\":\"7\"}");
        cfg.setRetryCount(mode);
        return cfg;
    }

    @Test
    public void reportIsSentOnceAndExpiredTasksAreDropped() throws Exception {
        // With mode 0 the report has gone out by the time runWithTypes returns, since the count is
        // checked without waiting.
        TaskLauncher.runWithTypes(app, config(0), new int[]{5});
        assertEquals(1, server.count("/report"));
        String query = server.requests.get(0).query;
        assertTrue(query, query.contains("ad=7") && query.contains("type=5") && query.contains("sign="));

        // The task is stored directly with a time one millisecond in the past. Starting the
        // launcher must neither request its URL nor send the report again.
        TaskStore.getInstance(app).insert(new AdTask(0, server.url("/old"), 5, System.currentTimeMillis() - 1));
        TaskLauncher.startIfIdle(app);
        assertEquals(1, server.count("/report"));
        assertEquals(0, server.count("/old"));
    }

    @Test
    public void requestModeReportPingsItsTrackers() throws Exception {
        JsConfigInfo cfg = config(2);
        // Extras map the type key "6" to a JSON array string of tracker URLs, each pinged once.
        cfg.setExtras(new JSONObject().put("6", "[\"" + server.url("/track") + "\"]"));
        TaskLauncher.runWithTypes(app, cfg, new int[]{6});
        // The trackers are pinged off the calling thread, so the test waits up to five seconds (50
        // rounds of 100 ms).
        for (int i = 0; i < 50 && server.count("/track") == 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(1, server.count("/report"));
        assertEquals(1, server.count("/track"));
        // The report sent in this mode also carries v=6.0.0.
        assertTrue(server.requests.toString(), findReport().contains("v=6.0.0"));
    }

    /**
     * Returns the query of the first /report request, or an empty string if none arrived.
     */
    String findReport() {
        for (AdServer.Request r : server.requests) {
            if (r.path.equals("/report")) {
                return r.query;
            }
        }
        return "";
    }
}
