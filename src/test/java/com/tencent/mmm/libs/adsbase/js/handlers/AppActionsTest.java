/*
 * Runs the app actions of the page bridge against a local AdServer and a fresh download manager:
 * launching an installed ad, downloading a batch of APKs, and opening a link with a report and a
 * shortcut. setUp serves a report endpoint and two 1000-byte APKs, mounts external storage with
 * free blocks and opens a new DS page. tearDown stops the server, so each test starts from the
 * same state. Work that finishes off the calling thread is waited for with
 * DownloadManager2Test.await instead of being asserted at once.
 */
package com.tencent.mmm.libs.adsbase.js.handlers;

import static com.tencent.mmm.libs.adsbase.download.DownloadManager2Test.await;
import static com.tencent.mmm.libs.adsbase.js.handlers.JsPages.arg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.os.Environment;

import com.tencent.mmm.libs.adsbase.download.DownloadManager2Test;
import com.tencent.mmm.libs.adsbase.download.image.ImageDownloader;
import com.tencent.mmm.libs.adsbase.webview.BridgeWebView;
import com.tencent.web.DS;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import stubs.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AppActionsTest {
    Application app;
    AdServer server;
    BridgeWebView js;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new AdServer().serve("/report", "{\"\":0}");
        for (String apk : new String[]{"/a.apk", "/b.apk"}) {
            server.serve(apk, new byte[1000], "application/vnd.android.package-archive");
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registering the stats for the mounted external directory gives the downloads a volume
        // that reports free space.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
        DownloadManager2Test.fresh(app);
        DS ds = JsPages.open();
        js = JsPages.js(ds.getWindow().getDecorView());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void anAdIsLaunchedWhenInstalled() throws Exception {
        // install registers the ad's package and returns its launcher component, which the launch
        // action is then expected to start.
        ComponentName main = DownloadManager2Test.install(app);
        assertEquals("{\"\":0}", js.invoke(5, 2, ad(DownloadManager2Test.PKG)));
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
    }

    /** An ad whose fields all read the one value (package, download URL, title...). */
    static String ad(String value) {
        // The value sits three levels down under blank keys, one more than JsPages.arg gives,
        // because the ad is an object inside the call's argument.
        return "{\"\":{\"\":{\"\":\"" + value + "\"}}}";
    }

    @Test
    public void eachAppOfABatchIsDownloaded() throws Exception {
        String apps = "{\"\":{\"\":[{\"\":\"" + server.url("/a.apk") + "\"},{\"\":\"" + server.url("/b.apk") + "\"}]}}";
        assertEquals("{\"\":0}", js.invoke(5, 9, apps));
        // The APKs are fetched in the background, so the test polls until the server has seen a
        // request for each of them.
        await(() -> server.count("/a.apk") > 0 && server.count("/b.apk") > 0);
    }

    @Test
    public void aLinkIsOpenedAndReported() throws Exception {
        String link = "http://127.0.0.1/landing.html";
        assertEquals("{\"\":{\"\":1}}", js.invoke(5, 3, arg(link)));
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(link, view.getDataString());
        // Without a report config, opening the link sends nothing to the server.
        assertEquals(0, server.count("/report"));

        // with a report config, the opened link is reported (type 4)
        assertEquals("{\"\":{\"\":1}}", js.invoke(5, 3, "{\"\":{\"\":{\"\":\"" + server.url("/report") + "\"}}}"));
        await(() -> server.count("/report") == 1);
        // The report's query begins with type=4, the type this open sends.
        assertTrue(server.requests.get(0).query.startsWith("type=4&"));

        // with the shortcut flag, its icon (here already stored) becomes a launcher shortcut
        File icon = ImageDownloader.getInstance(app).getStore().getFile("1", null);
        icon.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(icon)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals("{\"\":{\"\":1}}", js.invoke(5, 3, arg(1)));
        ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
        // Pinning finishes asynchronously, so the test waits until exactly one pinned shortcut
        // exists.
        await(() -> shortcuts.getPinnedShortcuts().size() == 1);
    }
}
