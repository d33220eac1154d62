/*
 * Drives CrackSdk end to end against a stub HTTP server under Robolectric. Each test serves a push
 * list and a count endpoint, calls init, and polls the main looper until a notification, a poster
 * dialog or a started activity appears. setUp writes the marker file that points the SDK's API at
 * the stub server; with that file in place a notice appears without waiting. It also clears the
 * SDK's static singletons, because they outlive each test's Application. Push status in the
 * database records what was shown (1), not yet shown (0) or skipped as installed (2).
 */
package com.tencent.crack.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;

import com.tencent.crack.sdk.db.DBIntervalTime;
import com.tencent.crack.sdk.db.DBProvider;
import com.tencent.crack.sdk.db.DBPush;
import com.tencent.crack.sdk.db.DOWNLOADS_COLUMNS;
import com.tencent.crack.sdk.dlg.DlgNotice;
import com.tencent.crack.sdk.network.HttpConstants;
import com.tencent.crack.sdk.network.download.DownloadManager;
import com.tencent.crack.sdk.utils.MachineInfoUtil;
import com.tencent.crack.sdk.widget.DlgContentIcon;
import com.tencent.mmm.R;
import com.tencent.mmm.libs.base.codec.HashUtil;
import com.tencent.web.DSTest;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.AdServer;
import stubs.ShadowPngBitmapFactory;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPngBitmapFactory.class)
public class CrackSdkTest {

    /**
     * Served as the cover, second cover and icon of every push; ShadowPngBitmapFactory in the
     * config lets these bytes decode.
     */
    static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==",
            Base64.DEFAULT);
    /**
     * Both paths sit under /crack, the API base the marker points at; a test that changes the base
     * must build its count path the same way.
     */
    static final String LIST = "/crack" + HttpConstants.GET_CRACK_GAME_PUSH_MSG;
    static final String COUNT = "/crack" + HttpConstants.ADD_CRACK_GAME_PUSH_COUNT;

    private Application app;
    private AdServer server;
    private NotificationManager nm;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        server = new AdServer();
        server.serve(COUNT, "{}").serve("/p.png", PNG, "image/png");
        // The marker is written to the app's private files directory; the test on shared storage
        // checks that only this location is honoured.
        writeMarker(app.getFilesDir(), server.url("/crack"));
        // the SDK's singletons outlive a test's Application
        CrackSdk.onDestroy();
        // Each singleton is reset by reflection, so the next getIns builds it against the current
        // Application and server.
        clear(DownloadGameNotification.class, "mIns");
        clear(DownloadManager.class, "mInst");
        clear(MachineInfoUtil.class, "mIns");
    }

    @After
    public void tearDown() throws Exception {
        CrackSdk.onDestroy();
        server.stop();
    }

    static void writeMarker(File dir, String api) throws Exception {
        File marker = new File(dir, "51EE6E43D9ACD0088A91E2FFDD639947.cc");
        marker.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(marker);
        writer.write(api + "\n");
        writer.close();
    }

    /**
     * Only works for a static field, since set is given a null target.
     */
    static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Every picture points at /p.png, and the download URL and app name carry the id, so id 4
     * downloads /game4.apk and is named Game4.
     */
    JSONObject push(String id, String position, long time) throws Exception {
        return new JSONObject().put("pushId", id).put("packageName", "com.example.game" + id)
                .put("packageId", "com.example.game" + id).put("time", time).put("pushTitle", "title" + id)
                .put("pushContent", "content" + id).put("pushTicket", "ticket" + id).put("pushPosition", position)
                .put("cover", server.url("/p.png")).put("secondCover", server.url("/p.png"))
                .put("icon", server.url("/p.png")).put("downloadUrl", server.url("/game" + id + ".apk"))
                .put("apkName", "Game" + id);
    }

    /**
     * Pushes are sent in the order given; the SDK picks by time, not by list order.
     */
    void servePushes(long interval, JSONObject... pushes) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject push : pushes) {
            list.put(push);
        }
        server.serve(LIST, new JSONObject().put("intervalTime", interval).put("beanList", list).toString());
    }

    /**
     * Runs pending main-looper work each round, because the SDK posts its results there from
     * background threads. 500 rounds of 20 ms give up after roughly ten seconds.
     */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /**
     * Notices share one tag and id, so each new notice replaces the one before and this returns
     * the latest.
     */
    Notification notice() {
        return shadowOf(nm).getNotification(NoticeUtils.TAG, NoticeUtils.NOTICE_ID);
    }

    /** the layout of one of the host's crack layouts, else 0 */
    static int layout(android.widget.RemoteViews views) {
        int id = views == null ? 0 : views.getLayoutId();
        return id == R.layout.layout_lion_crack_sdk_big || id == R.layout.layout_lion_crack_sdk_common ? id : 0;
    }

    /**
     * Only a showing DlgNotice counts; a dismissed or different latest dialog gives null.
     */
    static DlgNotice dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof DlgNotice && dialog.isShowing() ? (DlgNotice) dialog : null;
    }

    @Test
    public void initFetchesStoresAndShowsTheNewestPush() throws Exception {
        // Of two unshown pushes the one with the larger time, 200, is shown; the count request
        // follows once it is shown.
        servePushes(3600000, push("1", "notice_text", 100), push("2", "notice_text", 200));
        CrackSdk.getIns(app).init();
        waitUntil(() -> notice() != null && server.count(COUNT) == 1);

        assertEquals("POST", server.requests.get(0).method);
        assertEquals("title2", notice().extras.getString(Notification.EXTRA_TITLE));
        // The last request is the count report, and its body names the shown push.
        assertTrue(server.requests.get(server.requests.size() - 1).bodyText().contains("resId=2"));
        assertEquals(1, DBPush.getCrackGameById(app, "2").status);
        assertEquals(0, DBPush.getCrackGameById(app, "1").status);
        assertEquals(3600000, DBIntervalTime.getIntervalTime(app).intervalTime);
        assertTrue(DBIntervalTime.getIntervalTime(app).showTime > 0);
    }

    /**
     * Each init shows the newest push not yet shown, so four inits step through the times 400,
     * 300, 200 and 100: a poster dialog, a notice with big and common layouts, a notice with the
     * common layout only, then a plain text notice with a tap intent. Four count reports follow.
     */
    @Test
    public void eachDisplayModeShowsAndIsCounted() throws Exception {
        servePushes(0, push("1", "notice_text", 100), push("2", "notice_small", 200),
                push("3", "notice_large", 300), push("4", "inside_game", 400));
        CrackSdk.getIns(app).init();
        waitUntil(() -> dialog() != null);
        // The picture is cached under the MD5 of its URL.
        assertTrue(NoticeUtils.getIconPath(app, HashUtil.string2MD5(server.url("/p.png"))).exists());

        CrackSdk.getIns(app).init();
        waitUntil(() -> notice() != null);
        assertEquals(R.layout.layout_lion_crack_sdk_big, notice().bigContentView.getLayoutId());
        assertEquals(R.layout.layout_lion_crack_sdk_common, notice().contentView.getLayoutId());

        // Cancelling first means the next non-null notice() must come from the next init.
        nm.cancelAll();
        CrackSdk.getIns(app).init();
        waitUntil(() -> notice() != null);
        assertEquals(0, layout(notice().bigContentView));
        assertEquals(R.layout.layout_lion_crack_sdk_common, notice().contentView.getLayoutId());

        nm.cancelAll();
        CrackSdk.getIns(app).init();
        waitUntil(() -> notice() != null && server.count(COUNT) == 4);
        assertEquals(0, layout(notice().contentView));
        assertEquals("content1", notice().extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(notice().contentIntent);
    }

    @Test
    public void clickOnThePosterDownloadsTheGameAndOffersTheInstall() throws Exception {
        servePushes(0, push("4", "inside_game", 400));
        server.serve("/game4.apk", "apk bytes".getBytes(), "application/vnd.android.package-archive");
        CrackSdk.getIns(app).init();
        waitUntil(() -> dialog() != null);
        DlgNotice dialog = dialog();
        // Clicking the poster picture dismisses the dialog and starts the game's download.
        DSTest.one(dialog.getWindow().getDecorView(), DlgContentIcon.class).performClick();
        assertFalse(dialog.isShowing());

        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer is offered the downloaded file, 9 bytes being the length of "apk bytes".
        assertEquals(9, new File(install.getData().getPath()).length());
        // Download notices use the class's simple name as tag and the push id as notification id.
        Notification end = shadowOf(nm).getNotification(DownloadGameNotification.class.getSimpleName(), 4);
        assertEquals("Game4下载完成", end.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("点击安装", end.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(DownloadManager.STATE_END, downloadState(server.url("/game4.apk")));

        // Tapping the finished notification offers the same file again.
        end.contentIntent.send();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(install.getData(), shadowOf(app).getNextStartedActivity().getData());
    }

    int downloadState(String url) {
        Cursor c = app.getContentResolver().query(DBProvider.DOWNLOADS_URI, null,
                DOWNLOADS_COLUMNS.URL + " = ?", new String[]{url}, null);
        c.moveToFirst();
        int state = DBProvider.getColumnInt(c, DOWNLOADS_COLUMNS.STATE);
        c.close();
        return state;
    }

    @Test
    public void failedDownloadStartsAgainFromItsNotification() throws Exception {
        // An empty list still initialises the SDK, so the click broadcast below has something to
        // receive it. No apk is served yet, so the download of push 5 fails.
        servePushes(0);
        CrackSdk.getIns(app).init();
        app.sendBroadcast(NoticeUtils.getClickImageIntent(new com.tencent.crack.sdk.bean.AppBean(push("5", "notice_text", 1))));
        String tag = DownloadGameNotification.class.getSimpleName();
        waitUntil(() -> shadowOf(nm).getNotification(tag, 5) != null
                && "Game5下载失败".equals(shadowOf(nm).getNotification(tag, 5).extras.getString(Notification.EXTRA_TITLE)));
        assertEquals(DownloadManager.STATE_FAILED, downloadState(server.url("/game5.apk")));
        assertNull(shadowOf(app).peekNextStartedActivity());

        // After the apk is served, tapping the failed notice retries, finishes the download and
        // offers the install.
        server.serve("/game5.apk", "apk".getBytes(), "application/vnd.android.package-archive");
        shadowOf(nm).getNotification(tag, 5).contentIntent.send();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(DownloadManager.STATE_END, downloadState(server.url("/game5.apk")));
    }

    @Test
    public void tapInAFreshProcessDownloadsTheGameWithItsNotificationsAndOffersTheInstall() throws Exception {
        // a new process: Android creates the provider, nothing starts CrackSdk
        DBProvider.DOWNLOADS_URI = DBProvider.PUSH_URI = DBProvider.INTERVAL_TIME_URI = null;
        Robolectric.setupContentProvider(DBProvider.class, app.getPackageName() + ".crack");
        server.serve("/game6.apk", "apk bytes".getBytes(), "application/vnd.android.package-archive");
        app.sendBroadcast(NoticeUtils.getClickImageIntent(new com.tencent.crack.sdk.bean.AppBean(push("6", "notice_text", 1))));
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Notification end = shadowOf(nm).getNotification(DownloadGameNotification.class.getSimpleName(), 6);
        assertEquals("点击安装", end.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(DownloadManager.STATE_END, downloadState(server.url("/game6.apk")));
    }

    @Test
    public void onDestroyClosesThePosterAndDropsThePendingNotice() throws Exception {
        // Without the marker the API is set directly, so the notice is held back rather than shown
        // at once.
        new File(app.getFilesDir(), "51EE6E43D9ACD0088A91E2FFDD639947.cc").delete();
        HttpConstants.setConstantApi(server.url("/crack"));
        servePushes(0, push("1", "notice_text", 100), push("2", "inside_game", 200));
        CrackSdk.getIns(app).init();
        waitUntil(() -> dialog() != null);
        DlgNotice dialog = dialog();
        // The second init shows the held notice push, so two counts are reported before onDestroy.
        CrackSdk.getIns(app).init();
        waitUntil(() -> server.count(COUNT) == 2);

        CrackSdk.onDestroy();
        // Fifteen seconds of main-looper time is longer than the hold the marker-less tests wait
        // through; after onDestroy neither the poster nor the notice survives it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertFalse(dialog.isShowing());
        assertNull(notice());
    }

    @Test
    public void onDestroyBeforeTheListArrivesDropsItAndANewInitShowsPushes() throws Exception {
        servePushes(0, push("1", "notice_text", 100));
        CrackSdk.getIns(app).init();
        CrackSdk.onDestroy();
        // the fetch has run once the serial executor reaches this task; its answer then waits on the main looper
        CountDownLatch fetched = new CountDownLatch(1);
        // AsyncTask's serial executor runs tasks in order, so this latch opens only after the
        // earlier fetch has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(fetched::countDown);
        fetched.await();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertNull(notice());

        // onDestroy must not stop a later init from fetching and showing again.
        CrackSdk.getIns(app).init();
        waitUntil(() -> notice() != null);
        assertEquals("title1", notice().extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void aMarkerOnSharedStorageIsNotRead() throws Exception {
        new File(app.getFilesDir(), "51EE6E43D9ACD0088A91E2FFDD639947.cc").delete();
        // A marker written to shared storage must leave the SDK out of debug mode and its API
        // unchanged.
        writeMarker(Environment.getExternalStorageDirectory(), server.url("/shared"));
        CrackSdk.getIns(app);
        assertFalse(CrackSdk.isDebug());
        assertNotEquals(server.url("/shared"), HttpConstants.getConstantApi());
    }

    @Test
    public void aSecondPosterReplacesTheFirstAndOnDestroyClosesIt() throws Exception {
        servePushes(0, push("1", "inside_game", 100), push("2", "inside_game", 200));
        CrackSdk.getIns(app).init();
        waitUntil(() -> dialog() != null);
        DlgNotice first = dialog();
        CrackSdk.getIns(app).init();
        // A newer poster dismisses the one already showing rather than stacking on it.
        waitUntil(() -> dialog() != null && dialog() != first);
        DlgNotice second = dialog();
        assertFalse(first.isShowing());

        CrackSdk.onDestroy();
        assertFalse(second.isShowing());
    }

    @Test
    public void withoutTheMarkerANoticeWaitsAndTheIntervalHoldsTheNext() throws Exception {
        new File(app.getFilesDir(), "51EE6E43D9ACD0088A91E2FFDD639947.cc").delete();
        HttpConstants.setConstantApi(server.url("/crack"));
        servePushes(3600000, push("1", "notice_text", 100), push("2", "notice_text", 200));
        CrackSdk.getIns(app).init();
        // The count is reported at once, but the notice stays hidden until main-looper time
        // passes.
        waitUntil(() -> server.count(COUNT) == 1);
        assertNull(notice());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals("title2", notice().extras.getString(Notification.EXTRA_TITLE));

        // The stored interval of one hour is still running, so this second init fetches the list
        // again yet shows and counts nothing, and push 1 stays unshown.
        CrackSdk.getIns(app).init();
        waitUntil(() -> server.count(LIST) == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(1, server.count(COUNT));
        assertEquals(0, DBPush.getCrackGameById(app, "1").status);
    }

    @Test
    public void installedGamesAreSkippedAndShownPushesComeBack() throws Exception {
        // Giving push 2 this app's own package name makes the game count as installed, so it is
        // skipped even though it is newer.
        JSONObject installed = push("2", "notice_text", 200).put("packageName", app.getPackageName());
        servePushes(0, push("1", "notice_text", 100), installed);
        CrackSdk.getIns(app).init();
        waitUntil(() -> server.count(COUNT) == 1 && notice() != null);
        // With push 1 already shown and push 2 skipped, the next init shows push 1 again rather
        // than nothing.
        CrackSdk.getIns(app).init();
        waitUntil(() -> server.count(COUNT) == 2);

        assertEquals(2, DBPush.getCrackGameById(app, "2").status);
        assertTrue(server.requests.get(server.requests.size() - 1).bodyText().contains("resId=1"));
        assertEquals("title1", notice().extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void failedFetchShowsTheStoredPushes() throws Exception {
        servePushes(0, push("1", "notice_text", 100), push("2", "notice_text", 200));
        CrackSdk.getIns(app).init();
        waitUntil(() -> notice() != null);
        // Pointing the API at a missing path makes the fetch fail; the next stored push, 1, is
        // shown from the database, and the count goes to the new base.
        HttpConstants.setConstantApi(server.url("/gone"));
        CrackSdk.getIns(app).init();
        waitUntil(() -> "title1".equals(notice().extras.getString(Notification.EXTRA_TITLE)));
        waitUntil(() -> server.count("/gone" + HttpConstants.ADD_CRACK_GAME_PUSH_COUNT) == 1);
    }

    @Test
    public void missingPicturesFallBackToSimplerModes() throws Exception {
        // Both covers are missing. The poster falls back to a plain notice, and the large notice
        // falls back to the common layout only.
        JSONObject poster = push("2", "inside_game", 200).put("cover", server.url("/none.png"));
        JSONObject large = push("1", "notice_large", 100).put("cover", server.url("/none.png"));
        servePushes(0, large, poster);
        CrackSdk.getIns(app).init();
        waitUntil(() -> notice() != null);
        assertNull(dialog());
        assertEquals(0, layout(notice().contentView));

        nm.cancelAll();
        CrackSdk.getIns(app).init();
        waitUntil(() -> notice() != null);
        assertEquals(0, layout(notice().bigContentView));
        assertEquals(R.layout.layout_lion_crack_sdk_common, notice().contentView.getLayoutId());
    }
}
