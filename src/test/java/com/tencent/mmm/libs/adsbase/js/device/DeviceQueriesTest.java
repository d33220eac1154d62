package com.tencent.mmm.libs.adsbase.js.device;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.tencent.mmm.libs.adsbase.js.handlers.JsPages;
import com.tencent.mmm.libs.adsbase.webview.BridgeWebView;
import com.tencent.web.DS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class DeviceQueriesTest {

    @Test
    public void thePagesDeviceQueriesAreAnsweredFromTheDevice() {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 20, 10);
        DS ds = JsPages.open();
        BridgeWebView js = JsPages.js(ds.getWindow().getDecorView());
        // each answer's values share the one blank key, so the page sees the last one written:
        // device status the screen height, cache dir the total space, system info the root state
        int height = ds.getResources().getDisplayMetrics().heightPixels;
        assertEquals("{\"\":{\"\":" + height + "}}", js.invoke(5, 23, null));
        assertEquals("{\"\":{\"\":" + 100 * 4096 + "}}", js.invoke(5, 24, null));
        ShadowBuild.setTags("release-keys");
        assertEquals("{\"\":{\"\":false}}", js.invoke(5, 25, null));
        ShadowBuild.setTags("test-keys");
        assertEquals("{\"\":{\"\":true}}", js.invoke(5, 25, null));
        // installed packages, from the PackageManager
        assertEquals("{\"\":{\"\":[{\"\":1},{\"\":0}]}}",
                js.invoke(5, 15, "{\"\":{\"\":[\"" + ds.getPackageName() + "\",\"no.such.app\"]}}"));
    }
}
