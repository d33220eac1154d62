package com.tencent.mmm.libs.adsbase.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.tencent.mmm.libs.adsbase.cache.model.AppDetails;
import com.tencent.mmm.libs.adsbase.cache.model.CacheRecord;
import com.tencent.mmm.libs.adsbase.cache.model.DisplayInfo;
import com.tencent.mmm.libs.adsbase.js.bridge.JsCallbackItem;
import com.tencent.mmm.libs.adsbase.js.bridge.JsConfigInfo;
import com.tencent.mmm.libs.adsbase.js.bridge.JsPageModel;
import com.tencent.mmm.libs.adsbase.res.Texts;
import com.tencent.mmm.libs.adsbase.storage.cache.PackageCacheManager;
import com.tencent.mmm.libs.base.codec.HashUtil;
import com.tencent.mmm.libs.common.net.download.task.DownloadTask;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.AdServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadManager2Test {
    public static final String PKG = "com.example.game";
    Application app;
    AdServer server;
    DownloadManager2 manager;
    NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new AdServer().serve("/report", "{\"\":0}");
        manager = fresh(app);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** A new DownloadManager2 singleton, without the listeners of earlier tests. */
    public static DownloadManager2 fresh(Context context) throws Exception {
        Field instance = DownloadManager2.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return DownloadManager2.getInstance(context);
    }

    public static JsPageModel model(String url, JsConfigInfo config) {
        CacheRecord ad = new CacheRecord("ad-1", 1);
        DisplayInfo display = new DisplayInfo();
        display.setTitle("Game");
        display.setSubtitle(url);
        ad.setDisplayInfo(display);
        AppDetails details = new AppDetails();
        details.setPackageName(PKG);
        ad.setAppDetails(details);
        JsPageModel model = new JsPageModel();
        model.setAd(ad);
        model.setConfig(config);
        return model;
    }

    /** Installs PKG with a launcher activity. */
    public static ComponentName install(Context context) throws Exception {
        ComponentName main = new ComponentName(PKG, PKG + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, launcher);
        return main;
    }

    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.call());
    }

    Notification shown() {
        Notification[] all = shadowOf(notifications).getAllNotifications().toArray(new Notification[0]);
        return all.length == 1 ? all[0] : null;
    }

    String shownText() {
        Notification n = shown();
        return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void downloadShowsProgressThenInstallsAndLaunchesOnceInstalled() throws Exception {
        byte[] apk = new byte[300000];
        apk[7] = 42;
        server.serve("/app.apk", apk, "application/vnd.android.package-archive");
        JsConfigInfo config = new JsConfigInfo();
        config.setBaseUrl(server.url("/report"));
        config.setToken("t");
        config.setPageUrl("page");
        config.setScript("{\"ad\":\"1\"}");
        final List<String> progress = new ArrayList<String>();
        final DownloadTask[] done = new DownloadTask[1];
        manager.addTaskListener(new StatsListener(app) {
            @Override
            public void onProgress(DownloadTask task, long completed, long total, int percent, long bytes, long duration) {
                progress.add(shownText());
            }

            @Override
            public void onComplete(DownloadTask task) {
                done[0] = task;
            }
        });
        manager.startDownload(model(server.url("/app.apk"), config), new JsCallbackItem("7", "page", "cb"));
        await(() -> done[0] != null && Texts.clickToInstallText().equals(shownText()));

        assertArrayEquals(apk, Files.readAllBytes(done[0].getFile().toPath()));
        assertTrue(progress.toString(), progress.get(progress.size() - 1).contains("100%"));
        Intent install = shadowOf(shown().contentIntent).getSavedIntent();
        assertEquals(done[0].getFile().getPath(), install.getData().getPath());
        await(() -> server.count("/report") >= 2);
        StringBuilder queries = new StringBuilder();
        for (AdServer.Request r : server.requests) {
            queries.append(r.query).append(' ');
        }
        assertTrue(queries.toString(), queries.toString().contains("type=2") && queries.toString().contains("type=7"));

        ComponentName main = install(app);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Texts.installedText(), shownText());
        assertEquals(main, shadowOf(shown().contentIntent).getSavedIntent().getComponent());
    }

    @Test
    public void missingFileShowsTheErrorWithItsCode() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
        manager.startDownload(model(server.url("/none.apk"), null), null);
        await(() -> shownText() != null && shownText().contains("404"));
        assertTrue(shownText(), shownText().startsWith(Texts.downloadErrorText()));
    }

    @Test
    public void cutTransferIsPausedAndKeepsItsBytes() throws Exception {
        final ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            try (Socket s = socket.accept()) {
                InputStream in = s.getInputStream();
                int last = 0;
                for (int c; (c = in.read()) != -1 && (last = (last << 8 | c)) != 0x0d0a0d0a; ) {
                }
                OutputStream out = s.getOutputStream();
                out.write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n".getBytes());
                out.write(new byte[5000]);
                out.flush();
            } catch (Exception e) {
            }
        }).start();
        manager.startDownload(model("http://127.0.0.1:" + socket.getLocalPort() + "/app.apk", null), null);
        await(() -> shownText() != null && shownText().equals(Texts.pausedText()));
        socket.close();
        File[] files = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).listFiles();
        assertEquals(5000, files[0].length());
    }

    @Test
    public void startedTaskIsSavedUnderItsPackageAndRestored() throws Exception {
        DownloadTask task = new DownloadTask("Game", "http://127.0.0.1/app.apk", 10L, 1000);
        task.setDestFile(new File("/d"));
        task.setFile(new File("/d/app.apk"));
        task.setTag("ad-1");
        task.putExtra(-1, model(task.getSubtitle(), null));
        new DownloadRunnable(app, task).run();
        assertTrue(PackageCacheManager.getInstance(app).contains(HashUtil.hash(PKG)));

        TaskSerializer saved = new TaskSerializer();
        saved.setTask(task);
        TaskSerializer restored = (TaskSerializer) SerializerManager.getInstance().createPart();
        assertTrue(restored.accepts(saved.toJson()));
        // every key is the blanked "", so the tag, written last, is what each field reads back
        assertEquals("ad-1", restored.getTask().getTag());
        assertFalse(restored.accepts(new JSONObject("{\"\":{}}")));
        assertFalse(restored.accepts(null));
    }
}
