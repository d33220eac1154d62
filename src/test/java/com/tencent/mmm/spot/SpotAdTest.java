/*
 * Drives SpotManager and SpotAdController against an AdServer that serves ad JSON at /spot and a
 * 60×100 PNG. Before each test, the SpotManager singleton and its spotShowing flag are reset,
 * ServerApi.serverUrl is pointed at the stub, and a plain Activity is built. show() calls
 * showSpotAds and pumps the main looper until the listener hears something, then returns the
 * manager's controller. The tests cover the window with its image and delayed close button, click
 * reports sent to the page view, close behaviour and fetching the next ad, page actions, click
 * mode 1, failures, and splash display with its check task.
 */
package com.tencent.mmm.spot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lion.lionbarsdk.CCPLAY_SDK;
import com.tencent.mmm.core.action.ServerApi;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.AdServer;

@RunWith(RobolectricTestRunner.class)
public class SpotAdTest {
    AdServer server;
    Activity activity;
    /**
     * The listener's callbacks, in order, as short strings.
     */
    final List<String> heard = new ArrayList<>();
    final SpotDialogListener listener = new SpotDialogListener() {
        public void onShowSuccess() { heard.add("shown"); }
        public void onShowFailed() { heard.add("failed"); }
        public void onSpotClosed() { heard.add("closed"); }
        public void onSpotClick(boolean hasTarget) { heard.add("click " + hasTarget); }
    };

    @Before
    public void setUp() throws Exception {
        // Static state is cleared so that a manager or a showing flag left by one test does not
        // affect the next.
        SpotManager.instance = null;
        SpotManager.spotShowing = false;
        server = new AdServer();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The image is 60 px wide, which lets a later check confirm that the served picture is the
        // one shown.
        Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.serve("/p.png", png.toByteArray(), "image/png");
        server.serve("/spot", ad(0).toString());
        ServerApi.serverUrl = server.url("/spot");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        ServerApi.serverUrl = "";
        server.stop();
    }

    JSONObject ad(int code) throws Exception {
        // The code passed in goes under the blank key; tests pass 0 for an ad that shows and 3 for
        // one that fails.
        return new JSONObject().put("", code).put("ad_id", "a1").put("url", "http://127.0.0.1/target")
                .put("page_url", server.url("/page.html"))
                .put("portrait", new JSONObject().put("url", server.url("/p.png")));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 20 ms, idling the main looper each time so posted work runs; the
        // final assert fails if the condition never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    SpotAdController show() throws Exception {
        SpotManager.getInstance(activity).showSpotAds(activity, listener);
        waitFor(() -> !heard.isEmpty());
        // controller is read only after the listener has reported, once the load has finished.
        return SpotManager.getInstance(activity).controller;
    }

    static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down at (x, y), up 50 ms later at (x+2, y+3), so the click report records different down
        // and up points.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + 2, y + 3, 0));
    }

    @Test
    public void loadsTheAdAndShowsItsWindowWithImageAndCloseButton() throws Exception {
        // show() calls showSpotAds a second time while this first load is still running; one /spot
        // request and one "shown" prove the second call was ignored.
        SpotManager.getInstance(activity).showSpotAds(activity, listener);
        SpotAdController spot = show();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a second call during the load shows no second window", "[shown]", heard.toString());
        assertEquals(1, server.count("/spot"));
        JSONObject request = new JSONObject(server.requests.get(0).bodyText());
        assertEquals(1, request.getInt("show"));
        // This path sends show 1 and mode 0; the splash path sends mode 1.
        assertEquals(0, request.getInt("mode"));
        assertTrue(spot.rootLayout.isAttachedToWindow());
        assertEquals(60, spot.adImageView.getDrawable().getIntrinsicWidth());
        // The close button is not added at first; after one second of looper time it is a child of
        // rootLayout.
        assertEquals(null, spot.closeButton.getParent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(spot.rootLayout, spot.closeButton.getParent());
        assertNotNull(spot.rootLayout.findViewById(10004));
    }

    @Test
    public void ctaTapReportsToThePageAndCallsBackThenCloseCachesTheNextAd() throws Exception {
        SpotAdController spot = show();
        SpotPageView page = spot.createAdView(activity);
        assertEquals(server.url("/page.html"), shadowOf(page).getLastLoadedUrl());
        // After this, click events are loaded into the page as "javascript:onSpot(7,{...})".
        page.setCallback("7", "onSpot");
        tap(spot.adImageView, 10, 20);
        spot.rootLayout.findViewById(10004).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a tap on the picture and one on the CTA", "[shown, click true, click true]", heard.toString());
        assertEquals("http://127.0.0.1/target", shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
        String js = shadowOf(page).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:onSpot(7,"));
        // The event JSON is the text between the first comma and the closing ")".
        JSONObject event = new JSONObject(js.substring(js.indexOf(',') + 1, js.length() - 1));
        assertEquals("a1", event.getString("a"));
        assertEquals(1, event.getInt("b"));
        // From tap(10, 20): up_x = 10+2 = 12 and up_y = 20+3 = 23.
        assertEquals("{\"down_x\":10,\"up_x\":12,\"down_y\":20,\"up_y\":23}", event.getJSONObject("c").toString());

        // The flag is set only for one close click, which is then reported as "click true";
        // clearing it right away lets the next click close the ad.
        CCPLAY_SDK.clickAd = true;
        spot.closeButton.performClick();
        CCPLAY_SDK.clickAd = false;
        assertEquals("the bar takes close as a click", "click true", heard.get(3));
        spot.closeButton.performClick();
        waitFor(() -> heard.contains("closed"));
        assertFalse(spot.rootLayout != null);
        assertFalse(SpotManager.spotShowing);
        // Closing triggers a second /spot request, which fetches the next ad ahead of time.
        waitFor(() -> server.count("/spot") == 2);
    }

    @Test
    public void eachPageActionGoesToTheTargetsOfItsConfig() throws Exception {
        SpotAdController spot = show();
        SpotPageView page = spot.createAdView(activity);
        // The number 5 picks entry "5" of the config, whose download_url is enqueued with
        // DownloadManager. Number 2 picks "2", whose page_url is opened with no new download.
        page.reportClick("download", 5, "{\"5\":{\"download_url\":\"http://127.0.0.1/game.apk\"}}", "{}");
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals("http://127.0.0.1/game.apk", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
        page.reportClick("open", 2, "{\"2\":{\"page_url\":\"http://127.0.0.1/game.html\"}}", "{}");
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals("http://127.0.0.1/game.html", shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void clickModeOneShowsTheCtaLayerFirst() throws Exception {
        SpotAdController spot = show();
        // With clickMode 1, a click on the image shows the CTA layer and sends no click callback.
        spot.adInfo.clickMode = 1;
        spot.adImageView.performClick();
        assertEquals("[shown]", heard.toString());
        assertEquals(View.VISIBLE, ((View) spot.rootLayout.findViewById(10004).getParent()).getVisibility());
    }

    @Test
    public void serverErrorOrMissingImageFailsTheShow() throws Exception {
        // serve replaces the /spot reply; code 3 makes the show fail.
        server.serve("/spot", ad(3).toString());
        show();
        assertEquals("[failed]", heard.toString());

        heard.clear();
        // An image URL that returns 404 also fails the show and leaves spotShowing false.
        server.serve("/spot", ad(0).put("portrait", new JSONObject().put("url", server.url("/none.png"))).toString());
        show();
        assertEquals("[failed]", heard.toString());
        assertFalse(SpotManager.spotShowing);
    }

    @Test
    public void splashShowsTheAdInTheHostsViewOrFails() throws Exception {
        SplashView view = new SplashView(activity);
        SpotManager manager = SpotManager.getInstance(activity);
        manager.showSplashSpotAds(view, listener);
        // The ad view becomes the only child of the host's SplashView, but "shown" is heard only
        // after that view is attached to a window.
        waitFor(() -> view.getChildCount() == 1);
        assertEquals(1, new JSONObject(server.requests.get(0).bodyText()).getInt("mode"));
        CustomerSpotView ad = (CustomerSpotView) view.getChildAt(0);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[shown]", heard.toString());
        assertTrue(manager.controller.isCustomerViewAttached());
        ad.performClick();
        assertEquals("[shown, click true]", heard.toString());

        heard.clear();
        manager.splashView = new SplashView(activity);
        manager.splashView.listener = listener;
        // A splash view that is never filled is reported as failed when the check task runs.
        new SplashCheckTask(manager).run();
        waitFor(() -> !heard.isEmpty());
        assertEquals("the watchdog gives up on a splash not shown", "[failed]", heard.toString());
    }
}
