/*
 * Posts a notification through the page bridge and then cancels it, reading the shadow
 * NotificationManager to check that notification id 1 carries the link both as its text and as the
 * data of its content intent.
 */
package com.tencent.mmm.libs.adsbase.js.handler.notification;

import static com.tencent.mmm.libs.adsbase.js.handlers.JsPages.arg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.tencent.mmm.libs.adsbase.js.handlers.JsPages;
import com.tencent.mmm.libs.adsbase.webview.BridgeWebView;
import com.tencent.web.DS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NotificationActionsTest {
    static final String LINK = "http://127.0.0.1/app.html";

    @Test
    public void aPagePostsANotificationThatOpensItsLinkAndCancelsIt() throws Exception {
        DS ds = JsPages.open();
        BridgeWebView js = JsPages.js(ds.getWindow().getDecorView());
        NotificationManager manager = (NotificationManager) ds.getSystemService(Context.NOTIFICATION_SERVICE);

        assertEquals("{\"\":0}", js.invoke(5, 21, arg(LINK)));
        // The post happens through the main looper, so it is idled before the manager is read.
        ShadowLooper.idleMainLooper();
        Notification shown = shadowOf(manager).getNotification(1);
        assertEquals(LINK, shadowOf(shown).getContentText());
        assertEquals(LINK, shadowOf(shown.contentIntent).getSavedIntent().getDataString());

        // The argument 1 is the id the post used, so after the cancel nothing is left under that
        // id.
        assertEquals("{\"\":0}", js.invoke(5, 22, arg(1)));
        assertNull(shadowOf(manager).getNotification(1));
    }
}
