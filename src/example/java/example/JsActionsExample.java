/*
 * Opens DS on an AdServer page with JsActionDispatcher handling calls, takes the object registered
 * under BridgeWebView.JS_NAME, and calls invoke on it directly with group 5 and several action
 * numbers. Page and link opening are checked through the next started activity of DS and of the
 * application, respectively. The notification action is checked after idling the main looper, and
 * the download action by waiting for the APK path to be requested.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.tencent.mmm.libs.adsbase.js.bridge.JsRequestInfo;
import com.tencent.mmm.libs.adsbase.js.handlers.JsActionDispatcher;
import com.tencent.mmm.libs.adsbase.webview.BridgeWebView;
import com.tencent.web.DS;

import org.robolectric.Robolectric;

import stubs.AdServer;

/**
 * The actions of adsbase/js: the app opens a page of the stand-in in DS with JsActionDispatcher;
 * the page opens a page, a link, posts a notification and downloads an app, as a page calls them.
 */
class JsActionsExample {

    static void run(Application app, AdServer server) throws Exception {
        server.serve("/actions.html", "<html><body>actions</body></html>");
        server.serve("/game.apk", new byte[2000], "application/vnd.android.package-archive");
        JsRequestInfo info = new JsRequestInfo(2, 100);
        info.setUrl(server.url("/actions.html"));
        info.setDispatcher(new JsActionDispatcher());
        DS ds = Robolectric.buildActivity(DS.class, new Intent(app, DS.class).putExtra(JsRequestInfo.EXTRA_KEY, info)).setup().get();
        // find returns the first BridgeWebView in the decor view tree; the object fetched from its
        // shadow is the one registered for page scripts under JS_NAME.
        BridgeWebView js = (BridgeWebView) shadowOf(PageHostExample.find(ds.getWindow().getDecorView()))
                .getJavascriptInterface(BridgeWebView.JS_NAME);

        String next = server.url("/next.html");
        // Java evaluates the concatenated parts from left to right, so each started-activity
        // lookup runs right after the invoke before it and sees the activity that call started.
        System.out.println("js actions: sdk info " + js.invoke(5, 17, "{}")
                + ", open page " + js.invoke(5, 0, "{\"\":{\"\":\"" + next + "\"}}") + " -> "
                + shadowOf(ds).getNextStartedActivity().getComponent().getShortClassName()
                + ", open link " + js.invoke(5, 3, "{\"\":{\"\":\"" + next + "\"}}") + " -> "
                + shadowOf(app).getNextStartedActivity().getDataString());
        System.out.println("js actions: device status " + js.invoke(5, 23, "{}")
                + ", cache save " + js.invoke(5, 32, "{\"\":{\"\":60}}") + ", check " + js.invoke(5, 30, "{\"\":{\"\":60}}")
                + ", signed url " + js.invoke(5, 27, "{\"\":{\"\":\"" + server.url("/stats") + "\"}}"));
        js.invoke(5, 21, "{\"\":{\"\":\"" + next + "\"}}");
        // Idling runs anything the call posted to the main looper before the notification with id
        // 1 is read.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        System.out.println("js actions: notification " + shadowOf(shadowOf(manager).getNotification(1)).getContentText());
        System.out.println("js actions: download " + js.invoke(5, 2, "{\"\":{\"\":{\"\":\"" + server.url("/game.apk") + "\"}}}"));
        // Up to 100 rounds of 50 ms, stopping as soon as /game.apk has been requested once.
        for (int i = 0; i < 100 && server.count("/game.apk") == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("js actions: the stand-in served the APK " + server.count("/game.apk") + " time(s)");
    }
}
