package com.tencent.mmm.libs.adsbase.js.handlers;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.tencent.mmm.libs.adsbase.js.bridge.JsRequestInfo;
import com.tencent.mmm.libs.adsbase.webview.BridgeWebView;
import com.tencent.web.DS;
import com.tencent.web.DSTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Opens a page in DS with the JsActionDispatcher, as the host app does, and finds its page view. */
public class JsPages {
    public static final String PAGE = "http://127.0.0.1/page.html";

    public static DS open() {
        JsRequestInfo info = new JsRequestInfo(2, 100);
        info.setUrl(PAGE);
        info.setDispatcher(new JsActionDispatcher());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DS.class).putExtra(JsRequestInfo.EXTRA_KEY, info);
        return Robolectric.buildActivity(DS.class, intent).setup().get();
    }

    /** The object the page calls: the JavaScript interface of the page view under view. */
    public static BridgeWebView js(View view) {
        BridgeWebView page = find(view);
        return (BridgeWebView) shadowOf(page).getJavascriptInterface(BridgeWebView.JS_NAME);
    }

    public static BridgeWebView find(View view) {
        List<BridgeWebView> pages = DSTest.find(view, BridgeWebView.class, new ArrayList<BridgeWebView>());
        return pages.isEmpty() ? null : pages.get(0);
    }

    /** A page's call argument: the one value under the action's (blank) keys. */
    public static String arg(Object value) {
        return "{\"\":{\"\":" + (value instanceof String ? "\"" + value + "\"" : value) + "}}";
    }
}
