/*
 * Drives the video ad flow with ShadowMediaPlayer standing in for playback. setUp registers the
 * test video as 1000 ms long with no preparation delay and clears the VideoAdManager singleton.
 * tearDown puts the static VideoDefaults values back, because settings calls change them for every
 * later VideoActivity. The helpers build a VideoActivity from an ad JSON and a tips string, or
 * press a view in its dialog and idle the looper. The tests cover fetching and launching, the
 * end-of-video dialog, settings applied to the screen, lifecycle pause and release, load timeout,
 * and the exit dialog.
 */
package com.tencent.mmm.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mmm.core.action.ServerApi;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubs.AdServer;

@RunWith(RobolectricTestRunner.class)
public class VideoAdTest {
    static final String VIDEO = "http://127.0.0.1/v.mp4";
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        VideoAdManager.instance = null;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        // The settings test and the timeout test change these statics through VideoAdSetting;
        // after each test they are restored to the values written here.
        VideoDefaults.closeButtonImagePath = VideoDefaults.downloadLogoPath = VideoDefaults.adLogoPath = null;
        VideoDefaults.extendTips = null;
        VideoDefaults.closeListener = null;
        VideoDefaults.orientationAnimation = VideoDefaults.hideControlBar = VideoDefaults.showInDialog = false;
        VideoDefaults.showExitDialog = VideoDefaults.showErrorTips = true;
        VideoDefaults.loadTimeoutSeconds = 10;
    }

    static String ad(String downloadUrl) throws Exception {
        // The tests pass a real URL, "", or null as download_url; null leads the dialog to open
        // page_url instead.
        return new JSONObject().put("title", "游戏").put("video", VIDEO).put("download_url", downloadUrl)
                .put("page_url", "http://127.0.0.1/page.html").toString();
    }

    static ActivityController<VideoActivity> build(String ad, String tips) {
        return Robolectric.buildActivity(VideoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                VideoActivity.class).putExtra(VideoActivity.EXTRA_AD, ad).putExtra(VideoActivity.EXTRA_TIPS, tips));
    }

    static VideoActivity open(String ad, String tips) {
        VideoActivity activity = build(ad, tips).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void click(VideoActivity activity, int id) {
        activity.dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fetchesTheAdPlaysItAndItsDownloadDialogDownloadsTheApk() throws Exception {
        AdServer server = new AdServer();
        try {
            server.serve("/video", ad("http://127.0.0.1/game.apk"));
            ServerApi.serverUrl = server.url("/video");
            VideoAdManager.getInstance(app).showVideoAd(app);
            Intent started = null;
            // Polls for up to 100 × 50 ms for the activity that the manager starts once the ad has
            // loaded.
            for (int i = 0; i < 100 && started == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                started = shadowOf(app).getNextStartedActivity();
            }
            // The video request sends mode as the string "2", unlike the spot requests.
            assertEquals("2", new JSONObject(server.requests.get(0).bodyText()).getString("mode"));
            VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, started).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.player.getMediaPlayer().isPlaying());
            assertEquals(View.GONE, activity.loadingView.getVisibility());

            // Completion opens dialog type 6; view 3006 in it enqueues the APK download and
            // finishes the activity.
            shadowOf(activity.player.getMediaPlayer()).invokeCompletionListener();
            assertEquals(6, activity.dialog.type);
            click(activity, 3006);
            DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
            assertEquals("http://127.0.0.1/game.apk", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
            assertTrue(activity.isFinishing());
        } finally {
            ServerApi.serverUrl = "";
            server.stop();
        }
    }

    @Test
    public void downloadDialogOpensThePageWhenTheAdHasNoApk() throws Exception {
        VideoActivity activity = open(ad(null), null);
        shadowOf(activity.player.getMediaPlayer()).invokeCompletionListener();
        click(activity, 3006);
        // With no download_url, the same button opens page_url with ACTION_VIEW.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://127.0.0.1/page.html", page.getDataString());
    }

    @Test
    public void settingsShowInTheScreen() throws Exception {
        File png = new File(app.getCacheDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(12, 12, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        final View[] closed = new View[1];
        VideoAdManager manager = VideoAdManager.getInstance(app);
        // The close listener receives the clicked view, which is compared with the close button
        // further down.
        manager.getVideoAdSetting().setCloseBtnImage(png.getPath()).setLoadingLogo(png.getPath(), png.getPath())
                .setExtendTips("更多精彩").setInterruptsTips("真的要走吗").setHideControlBar(true)
                .setShowInDialog(true).setOpenOrientationAnimation(true)
                .setCloseListener(v -> closed[0] = v);
        // Only create() has run, so the starting rotation of -180 from the orientation animation
        // can be read before the animation moves on.
        ActivityController<VideoActivity> controller = build(ad(""), manager.interruptsTips).create();
        View root = ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("turning in", -180f, root.getRotation(), 0);
        VideoActivity activity = controller.start().resume().visible().get();

        assertEquals(12, ((BitmapDrawable) activity.closeButton.getDrawable()).getBitmap().getWidth());
        assertEquals(3, activity.loadingView.getChildCount());
        assertEquals("更多精彩", ((TextView) activity.controlBar.panel.getChildAt(1)).getText().toString());
        // In dialog mode the window is 4/5 of the screen width; for example, a 1000 px wide screen
        // gives 800.
        int width = app.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        assertEquals(width, activity.getWindow().getAttributes().width);
        // With hideControlBar set, a tap on the player view hides the panel.
        activity.player.view.performClick();
        assertEquals(View.GONE, activity.controlBar.panel.getVisibility());

        activity.closeButton.performClick();
        assertEquals(activity.closeButton, closed[0]);
        // The exit dialog's message is the first child of the row that holds button 3004, and it
        // shows the interrupts tips.
        TextView message = (TextView) ((ViewGroup) activity.dialog.findViewById(3004).getParent()).getChildAt(0);
        assertEquals("真的要走吗", message.getText().toString());
    }

    @Test
    public void videoPlaysOnAfterTheBackgroundAndADestroyedScreenReleasesItsPlayer() throws Exception {
        ActivityController<VideoActivity> controller = build(ad(""), null).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Pausing and stopping the activity pauses playback; restart, start and resume continue
        // it.
        VideoActivity activity = controller.pause().stop().get();
        assertFalse(activity.player.getMediaPlayer().isPlaying());
        controller.restart().start().resume();
        assertTrue(activity.player.getMediaPlayer().isPlaying());

        ShadowMediaPlayer player = shadowOf(activity.player.getMediaPlayer());
        controller.pause().stop().destroy();
        // The player is released after a delay, so the test sleeps 800 ms and idles before
        // checking that it is in END.
        Thread.sleep(800);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    @Test
    public void loadTimeoutShowsTheErrorTipsAndLeaves() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/slow.mp4"),
                new ShadowMediaPlayer.MediaInfo(1000, 60000));
        // A settings object built with a null context still sets the static timeout (2 s) and
        // turns off the exit dialog.
        new VideoAdSetting(null).setVideoLoadTimeoutTime(2).setShowExitDialog(false);
        VideoActivity activity = open("{\"video\":\"http://127.0.0.1/slow.mp4\"}", null);
        // At 1.5 s the video is still preparing; by 2.1 s the 2 s timeout has shown the error
        // toast, finished the activity and dropped the player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("视频加载失败", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertNull(activity.controller.player);
    }

    @Test
    public void exitDialogContinuesOrClosesAndThePlayerIsDestroyedAfterTheDelay() throws Exception {
        VideoActivity activity = open(ad(""), null);
        activity.closeButton.performClick();
        // The close button opens the exit dialog and pauses playback; 3005 continues.
        assertEquals(VideoDialog.TYPE_EXIT, activity.dialog.type);
        assertFalse(activity.player.getMediaPlayer().isPlaying());
        click(activity, 3005);
        assertTrue(activity.player.getMediaPlayer().isPlaying());

        // Tapping the player shows the control panel, and while the panel is visible, continuing
        // leaves the video paused.
        activity.player.view.performClick();
        activity.closeButton.performClick();
        click(activity, 3005);
        assertFalse("a visible control panel keeps it paused", activity.player.getMediaPlayer().isPlaying());

        activity.closeButton.performClick();
        ShadowMediaPlayer player = shadowOf(activity.player.getMediaPlayer());
        // Button 3004 finishes the activity, but the controller keeps its player until the delayed
        // release runs.
        click(activity, 3004);
        assertTrue(activity.isFinishing());
        assertNotNull(activity.controller.player);
        Thread.sleep(800);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.controller.player);
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }
}
