package com.tencent.mmm.libs.adsbase.js.cache;

import static org.junit.Assert.assertEquals;

import com.tencent.mmm.libs.adsbase.js.handlers.JsPages;
import com.tencent.mmm.libs.adsbase.webview.BridgeWebView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheActionsTest {

    @Test
    public void aPageSavesAnEntryAndFindsIt() {
        BridgeWebView js = JsPages.js(JsPages.open().getWindow().getDecorView());
        // key, value and lifetime in seconds are the one value under the blank key
        String entry = JsPages.arg(60);
        assertEquals("{\"\":3}", js.invoke(5, 30, entry));
        assertEquals("{\"\":{\"\":1}}", js.invoke(5, 31, entry));
        assertEquals("{\"\":0}", js.invoke(5, 32, entry));
        assertEquals("{\"\":0}", js.invoke(5, 30, entry));
        assertEquals("{\"\":{\"\":0}}", js.invoke(5, 31, entry));
        // a batch without records, a save without its key
        assertEquals("{\"\":2}", js.invoke(5, 33, JsPages.arg(new JSONArray())));
        assertEquals("{\"\":2}", js.invoke(5, 32, "{\"\":{}}"));
    }
}
