/*
 * Drives the bridge of a page that JsPages opens in DS through a row of actions, each picked by
 * the second argument of invoke, and checks both the JSON answer and what it did in the shadowed
 * framework. All steps share one DS and one page, so their order matters. The reload check needs
 * the page moved to about:blank first, and closing comes last because it finishes the activity the
 * earlier steps use.
 */
package com.tencent.mmm.libs.adsbase.js.bridge.action;

import static com.tencent.mmm.libs.adsbase.js.handlers.JsPages.arg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.tencent.mmm.libs.adsbase.js.bridge.JsRequestInfo;
import com.tencent.mmm.libs.adsbase.js.handlers.JsPages;
import com.tencent.mmm.libs.adsbase.webview.BridgeWebView;
import com.tencent.web.DS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PageActionsTest {
    static final String NEXT = "http://127.0.0.1/next.html";

    @Test
    public void aPageOpensPagesReloadsSharesClosesAndGets4ForUnsupported() throws Exception {
        DS ds = JsPages.open();
        BridgeWebView page = JsPages.find(ds.getWindow().getDecorView());
        BridgeWebView js = JsPages.js(page);

        // a page in a new DS, with the type and pid of this one
        assertEquals("{\"\":0}", js.invoke(5, 0, arg(NEXT)));
        Intent next = shadowOf(ds).getNextStartedActivity();
        assertEquals(DS.class.getName(), next.getComponent().getClassName());
        // The child request is read back from the started Intent's extras, so the open-in-DS
        // action carries its URL, type and pid as a Serializable JsRequestInfo.
        JsRequestInfo child = (JsRequestInfo) next.getSerializableExtra(JsRequestInfo.EXTRA_KEY);
        assertEquals(NEXT, child.getUrl());
        // 2 and 100 are the type and pid JsPages.open gave the parent page, so the child takes
        // them over.
        assertEquals(2, child.getPageType());
        assertEquals(100, child.getPid());

        // a page in a dialog
        assertEquals("{\"\":0}", js.invoke(5, 1, arg(NEXT)));
        // The dialog is shown by a posted task, so the main looper must run before the latest
        // dialog is looked up.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(JsPages.find(dialog.getWindow().getDecorView()) != null);

        // status, then reload of the page's own URL through DS
        assertEquals("{\"\":0}", js.invoke(5, 6, "{}"));
        // Moving the page away first gives the check meaning: the last loaded URL can only be PAGE
        // again if the reload loaded it.
        page.loadUrl("about:blank");
        assertEquals("{\"\":0}", js.invoke(5, 7, "{}"));
        ShadowLooper.idleMainLooper();
        assertEquals(JsPages.PAGE, shadowOf(page).getLastLoadedUrl());

        // share through the page view
        assertEquals("{\"\":0}", js.invoke(5, 8, arg("hello")));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(ds.getApplication()).getNextStartedActivity().getAction());

        // what the bridge leaves unsupported
        assertEquals("{\"\":4}", js.invoke(5, 4, arg(NEXT)));
        assertEquals("{\"\":4}", js.invoke(5, 19, arg("a.mp3")));
        assertEquals("{\"\":4}", js.invoke(5, 99, arg(1)));

        // Closing answers a nested object, unlike the plain codes above, and leaves DS finishing.
        assertEquals("{\"\":{\"\":1}}", js.invoke(5, 5, arg(1)));
        assertTrue(ds.isFinishing());
    }
}
