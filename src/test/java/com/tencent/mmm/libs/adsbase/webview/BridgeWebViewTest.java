/*
 * Drives the JavaScript bridge of a BridgeWebView shown by the DS activity. The test puts a
 * JsCallback on DS, starts DS with a JsRequestInfo that names the page, and then calls the object
 * Robolectric recorded under JS_NAME directly, the way the page's script would. Some results are
 * the JSON strings that invoke returns. Others are side effects that appear only after the main
 * looper is idled: the new layout size and the last loaded URL. At the end, results are pushed
 * from a worker thread through the CallbackDispatcher singleton, and only the one addressed to
 * this page's URL is loaded.
 */
package com.tencent.mmm.libs.adsbase.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.tencent.mmm.jsbridge.JsActionFactory;
import com.tencent.mmm.jsbridge.JsCallback;
import com.tencent.mmm.libs.adsbase.js.bridge.JsCallbackItem;
import com.tencent.mmm.libs.adsbase.js.bridge.JsRequestInfo;
import com.tencent.mmm.libs.adsbase.js.dispatch.CallbackDispatcher;
import com.tencent.web.DS;
import com.tencent.web.DSTest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BridgeWebViewTest {
    static final String PAGE = "http://127.0.0.1/page.html";

    /**
     * Filled by the JsCallback below: notifyRequest adds the item and notifyResult adds the code,
     * so the entries keep the order of the bridge calls.
     */
    final List<Object> received = new ArrayList<Object>();

    @Test
    public void aPagesGroup103CallsAreAnsweredAndAsyncScriptsReachIt() throws Exception {
        DS.setJsCallback(new JsCallback() {
            @Override
            public void notifyResult(int code, JSONObject data) {
                received.add(code);
            }

            @Override
            public void notifyRequest(JsCallbackItem info) {
                received.add(info);
            }
        });
        JsRequestInfo info = new JsRequestInfo(2, 100);
        // This URL is the one that CallbackDispatcher results are matched against at the end of
        // the test.
        info.setUrl(PAGE);
        info.setDispatcher(new JsActionFactory());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DS.class).putExtra(JsRequestInfo.EXTRA_KEY, info);
        DS ds = Robolectric.buildActivity(DS.class, intent).setup().get();
        BridgeWebView page = DSTest.one(ds.findViewById(android.R.id.content), BridgeWebView.class);
        // Calling the recorded interface object stands in for the page's own script calls, so each
        // invoke returns its reply string synchronously.
        BridgeWebView js = (BridgeWebView) shadowOf(page).getJavascriptInterface(BridgeWebView.JS_NAME);

        // app info of this app's package: name, version, code and icon all go under the blank key, the icon ("") last
        assertEquals("{\"\":{\"\":\"\"}}", js.invoke(103, 0, "{\"\":{\"\":\"" + ds.getPackageName() + "\"}}"));
        // resize to 300 px wide, through the host's WebInteractionListener
        assertEquals("{\"\":0}", js.invoke(103, 1, "{\"\":{\"\":300}}"));
        // The resize takes effect only once the main looper runs, so the parent's layout params
        // are read after idling.
        ShadowLooper.idleMainLooper();
        assertEquals(300, ((View) page.getParent()).getLayoutParams().width);
        assertEquals(300, ((View) page.getParent()).getLayoutParams().height);
        // register a callback, then forward: both reach the host app's JsCallback
        assertEquals("{\"\":0}", js.invoke(103, 2, "{\"\":{\"\":\"onDone\"}}"));
        assertEquals("{\"\":0}", js.invoke(103, 3, "{\"\":{\"\":7}}"));
        // Two entries: the callback item from call 2, then code 7 from call 3, which is why index
        // 1 holds the forwarded value.
        assertEquals(2, received.size());
        assertEquals(7, received.get(1));
        // unknown group, missing params
        assertEquals("{\"\":4}", js.invoke(104, 0, "{}"));
        assertEquals("{\"\":2}", js.invoke(103, 0, null));

        // onResult runs off the main thread, and nothing is loaded until the looper is idled. The
        // second URL matches no open page, so the onDone script stays the last loaded URL.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                CallbackDispatcher.getInstance().onResult(PAGE, "javascript:onDone(1)");
                CallbackDispatcher.getInstance().onResult("http://127.0.0.1/other.html", "javascript:other(1)");
            }
        });
        worker.start();
        // Joining before idling puts both results in the queue before the looper runs.
        worker.join();
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:onDone(1)", shadowOf(page).getLastLoadedUrl());
    }
}
