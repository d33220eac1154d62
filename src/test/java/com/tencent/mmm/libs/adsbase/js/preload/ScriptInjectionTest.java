/*
 * Checks that scripts stored for a URL run in the page once it has finished loading. The inline
 * script from UrlCache is loaded at once as a javascript: URL. The script whose URL is in
 * ScriptCache is fetched from AdServer off the main thread and then run. A second page-finished
 * callback runs the fetched script again without a second request, which shows the fetched text is
 * kept.
 */
package com.tencent.mmm.libs.adsbase.js.preload;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.tencent.mmm.libs.adsbase.js.bridge.JsRequestInfo;
import com.tencent.web.DS;
import com.tencent.web.DSTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.AdServer;

@RunWith(RobolectricTestRunner.class)
public class ScriptInjectionTest {

    @Test
    public void theScriptsStoredForAPageRunInItWhenItHasLoaded() throws Exception {
        AdServer server = new AdServer();
        server.serve("/inject.js", "fetched()");
        String page = server.url("/page.html");
        // what an opening action stores for the page it opens: inline script and script URL
        UrlCache.getInstance().store(page, "inline()");
        ScriptCache.getInstance().store(page, server.url("/inject.js"));
        JsRequestInfo info = new JsRequestInfo(2, 100);
        info.setUrl(page);
        DS ds = Robolectric.buildActivity(DS.class, new Intent(RuntimeEnvironment.getApplication(), DS.class)
                .putExtra(JsRequestInfo.EXTRA_KEY, info)).setup().get();
        WebView view = DSTest.one(ds.getWindow().getDecorView(), WebView.class);
        assertEquals(page, shadowOf(view).getLastLoadedUrl());

        // The shadow WebView does not really load pages, so the client's onPageFinished is called
        // by hand to start the injection.
        shadowOf(view).getWebViewClient().onPageFinished(view, page);
        assertEquals("javascript:inline()", shadowOf(view).getLastLoadedUrl());
        awaitScript(view);
        // the fetched script is kept: the next load of the page does not fetch it again
        shadowOf(view).getWebViewClient().onPageFinished(view, page);
        awaitScript(view);
        assertEquals(1, server.count("/inject.js"));
        server.stop();
    }

    /**
     * Polls up to 250 times, 20 ms apart (about five seconds), idling the main looper each round
     * so the load posted after the fetch can run. It then fails if the script never appeared.
     */
    static void awaitScript(WebView view) throws InterruptedException {
        for (int i = 0; i < 250 && !"javascript:fetched()".equals(shadowOf(view).getLastLoadedUrl()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("javascript:fetched()", shadowOf(view).getLastLoadedUrl());
    }
}
