/*
 * Serves a page whose script makes four group-103 calls, registers a JsCallback on DS that prints
 * forwards and callbacks, and opens DS with a JsActionFactory dispatcher and a title bar. The same
 * four calls are then made directly on the JS_NAME interface. A result is pushed through
 * CallbackDispatcher for the page URL, and the main looper is idled so that the script reaches the
 * page. Last, the same URL is opened in a full-screen dialog from WebDialogFactory. find is also
 * used by JsActionsExample to locate the BridgeWebView in a view tree.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mmm.jsbridge.JsActionFactory;
import com.tencent.mmm.jsbridge.JsCallback;
import com.tencent.mmm.libs.adsbase.js.bridge.JsAdaptiveRequestInfo;
import com.tencent.mmm.libs.adsbase.js.bridge.JsCallbackItem;
import com.tencent.mmm.libs.adsbase.js.bridge.JsRequestInfo;
import com.tencent.mmm.libs.adsbase.js.dispatch.CallbackDispatcher;
import com.tencent.mmm.libs.adsbase.titlebar.TitleBarData;
import com.tencent.mmm.libs.adsbase.web.ui.dialog.WebDialogFactory;
import com.tencent.mmm.libs.adsbase.webview.BridgeWebView;
import com.tencent.web.DS;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.AdServer;

/**
 * The page host: the app opens a page of the stand-in in DS and in a dialog; the page makes the
 * group-103 calls through the JavaScript interface and gets an async script.
 */
class PageHostExample {

    static void run(Application app, AdServer server) {
        // The page's script repeats, one for one, the invoke calls made directly further down.
        String calls = "adsbase.invoke(103, 0, '{\"\":{\"\":\"" + app.getPackageName() + "\"}}');"
                + "adsbase.invoke(103, 1, '{\"\":{\"\":300}}');"
                + "adsbase.invoke(103, 2, '{\"\":{\"\":\"onDone\"}}');"
                + "adsbase.invoke(103, 3, '{\"\":{\"\":7}}');";
        server.serve("/page.html", "<html><body><script>" + calls + "</script></body></html>");
        String url = server.url("/page.html");
        // The callback is set on DS statically before the activity is built.
        DS.setJsCallback(new JsCallback() {
            @Override
            public void notifyResult(int code, JSONObject data) {
                System.out.println("page host: the app got forward " + code);
            }

            @Override
            public void notifyRequest(JsCallbackItem info) {
                System.out.println("page host: the app got callback " + info.getCallbackFunctionName());
            }
        });
        JsRequestInfo info = new JsRequestInfo(2, 100);
        info.setUrl(url);
        info.setDispatcher(new JsActionFactory());
        TitleBarData bar = new TitleBarData();
        bar.title = "示例";
        bar.visibilityFlags = 1;
        info.setTitleBar(bar);
        DS ds = Robolectric.buildActivity(DS.class, new Intent(app, DS.class).putExtra(JsRequestInfo.EXTRA_KEY, info)).setup().get();
        BridgeWebView page = find(ds.getWindow().getDecorView());
        // getLastLoadedUrl gives the URL the web view was last told to load, read from its
        // Robolectric shadow.
        System.out.println("page host: DS shows " + shadowOf(page).getLastLoadedUrl());

        // what the page's script calls, through the interface it sees
        BridgeWebView js = (BridgeWebView) shadowOf(page).getJavascriptInterface(BridgeWebView.JS_NAME);
        System.out.println("page host: app info " + js.invoke(103, 0, "{\"\":{\"\":\"" + app.getPackageName() + "\"}}")
                + ", resize " + js.invoke(103, 1, "{\"\":{\"\":300}}")
                + ", register " + js.invoke(103, 2, "{\"\":{\"\":\"onDone\"}}")
                + ", forward " + js.invoke(103, 3, "{\"\":{\"\":7}}"));
        // The result is addressed by the same url used to open DS and is given as a javascript:
        // URL; idling the main looper next lets it be loaded, so the following print shows that
        // script as the last loaded URL.
        CallbackDispatcher.getInstance().onResult(url, "javascript:onDone(1)");
        ShadowLooper.idleMainLooper();
        System.out.println("page host: async script in the page " + shadowOf(page).getLastLoadedUrl());

        JsAdaptiveRequestInfo dialogInfo = new JsAdaptiveRequestInfo(2, 100);
        dialogInfo.setUrl(url);
        dialogInfo.setFullScreen(true);
        // ds hosts the dialog; because this dialog is the one shown most recently, getLatestDialog
        // on the next line returns it.
        WebDialogFactory.create(ds, dialogInfo).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("page host: dialog shows " + shadowOf(find(dialog.getWindow().getDecorView())).getLastLoadedUrl());
    }

    /**
     * Depth-first search that checks a view before its children, and children in index order,
     * returning the first BridgeWebView met or null when the tree holds none; callers above use
     * the result without a null check.
     */
    static BridgeWebView find(View view) {
        if (view instanceof BridgeWebView) {
            return (BridgeWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BridgeWebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
