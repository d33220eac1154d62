package com.tencent.mmm.libs.adsbase.js.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.tencent.mmm.libs.adsbase.js.dispatch.FetchTask;
import com.tencent.mmm.libs.adsbase.js.handlers.JsPages;
import com.tencent.mmm.libs.adsbase.webview.BridgeWebView;
import com.tencent.mmm.libs.common.util.UrlUtils;
import com.tencent.web.DS;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AdActionsTest {

    @Test
    public void aFetchIsServedCachedAndAnsweredToItsPage() throws Exception {
        AdServer server = new AdServer();
        server.serve("/data.txt", "it's here");
        String url = server.url("/data.txt");
        DS ds = JsPages.open();
        BridgeWebView page = JsPages.find(ds.getWindow().getDecorView());
        // the task as AdLoader posts it: page key, callback, URL, callback id, 60 s in the cache
        FetchTask task = new FetchTask(ds, JsPages.PAGE, "onData", url, "7", 60000L, false, "tag", 100);
        assertEquals("javascript:onData(7,0,'" + url + "','it\\'s here')", answer(page, task));
        assertEquals("javascript:onData(7,1,'" + url + "','it\\'s here')", answer(page, task));
        assertEquals(1, server.count("/data.txt"));
        server.stop();
        assertEquals("javascript:onData(8,2,'" + url + "?x','')",
                answer(page, new FetchTask(ds, JsPages.PAGE, "onData", url + "?x", "8", false, "tag", 100)));
    }

    @Test
    public void aPageGetsSignedAndReportUrls() throws Exception {
        BridgeWebView js = JsPages.js(JsPages.open().getWindow().getDecorView());
        // every argument is the one value, so the config's token is the URL itself; reports are signed with "adsbase"
        String signed = new JSONObject(js.invoke(5, 27, JsPages.arg("http://127.0.0.1/stats"))).getString("");
        assertSigned("http://127.0.0.1/stats", "http://127.0.0.1/stats", signed);
        String report = new JSONObject(js.invoke(5, 28, JsPages.arg("click"))).getString("");
        assertSigned(UrlUtils.getBaseUrl(), "adsbase", report);
        assertTrue(report, report.contains("?click=click&"));
        assertEquals("{\"\":2}", js.invoke(5, 27, "{\"\":{}}"));
        assertEquals("{\"\":4}", js.invoke(5, 29, "{\"\":{}}"));
    }

    /** The URL is the base with a query whose last parameter, sign, is the MD5 of the query before it and the token. */
    static void assertSigned(String base, String token, String url) throws Exception {
        assertTrue(url, url.startsWith(base + "?"));
        int sign = url.indexOf("&sign=");
        byte[] md5 = MessageDigest.getInstance("MD5").digest((url.substring(base.length() + 1, sign) + token).getBytes("UTF-8"));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), url.substring(sign + 6));
    }

    /** The script the task's answer runs in the page; the task runs on a worker, as SafeExecutor runs it. */
    static String answer(BridgeWebView page, Runnable task) throws InterruptedException {
        // on a device the page keeps its URL after a script ran in it; the shadow takes the script's
        page.loadUrl(JsPages.PAGE);
        Thread worker = new Thread(task);
        worker.start();
        worker.join();
        ShadowLooper.idleMainLooper();
        return shadowOf(page).getLastLoadedUrl();
    }
}
