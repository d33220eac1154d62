/*
 * Robolectric tests that start DS with a JsRequestInfo in its intent and check what it shows. They
 * find the page, loading, error and title views by walking the window's view tree with find, one
 * and texts. Page events are driven by calling the shadowed WebViewClient directly, and buttons by
 * performClick. Where the code under test posts work, the tests idle the main looper before
 * asserting. A second test drives a TitleBarView with raw touch events, and another shows a page
 * in a dialog from WebDialogFactory.
 */
package com.tencent.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.mmm.libs.adsbase.checker.ContextChecker;
import com.tencent.mmm.libs.adsbase.js.bridge.JsAdaptiveRequestInfo;
import com.tencent.mmm.libs.adsbase.js.bridge.JsRequestInfo;
import com.tencent.mmm.libs.adsbase.jsbridge.CallResult;
import com.tencent.mmm.libs.adsbase.titlebar.TitleBarCallback;
import com.tencent.mmm.libs.adsbase.titlebar.TitleBarData;
import com.tencent.mmm.libs.adsbase.titlebar.TitleBarView;
import com.tencent.mmm.libs.adsbase.web.ui.dialog.WebDialogFactory;
import com.tencent.mmm.libs.adsbase.webview.ErrorView;
import com.tencent.mmm.libs.adsbase.webview.LoadingView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DSTest {
    /**
     * Robolectric's WebView only records loaded URLs and fetches nothing, so this address never
     * needs to be served.
     */
    static final String PAGE = "http://127.0.0.1/page.html";

    /**
     * The request goes in under JsRequestInfo.EXTRA_KEY. setup() runs the create, start and resume
     * steps, so the returned DS already has its views built.
     */
    static DS open(JsRequestInfo info) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DS.class).putExtra(JsRequestInfo.EXTRA_KEY, info);
        return Robolectric.buildActivity(DS.class, intent).setup().get();
    }

    /** Every view of the type under view (a page view's own children aside). */
    public static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        // The root is tested as well, so a view of the asked type counts itself; matches come out
        // in depth-first order, each parent before its children.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        // A WebView is a ViewGroup too, but the walk does not descend into it, so views inside a
        // page are never returned.
        if (view instanceof ViewGroup && !(view instanceof WebView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        // The same list comes back that was passed in, so one list can gather matches from several
        // roots.
        return found;
    }

    /**
     * Gives the first match in find's order; with no match, get(0) throws
     * IndexOutOfBoundsException.
     */
    public static <T extends View> T one(View root, Class<T> type) {
        return find(root, type, new ArrayList<T>()).get(0);
    }

    @Test
    public void showsThePageUnderItsTitleWithLoadingErrorRetryAndSettings() {
        JsRequestInfo info = new JsRequestInfo(2, 100);
        info.setUrl(PAGE);
        TitleBarData bar = new TitleBarData();
        bar.title = "广告页";
        bar.visibilityFlags = 1;
        info.setTitleBar(bar);
        DS ds = open(info);
        View root = ds.getWindow().getDecorView();
        WebView page = one(root, WebView.class);
        assertEquals(PAGE, shadowOf(page).getLastLoadedUrl());
        // With an empty title bar the null fails the assertion; with children but no text label,
        // get(0) throws instead.
        assertEquals("广告页", ds.titleBar.getChildCount() > 0 ? texts(ds.titleBar).get(0) : null);

        // Calling the client directly stands in for a real page load. Idling the looper for 1 s
        // then runs anything delayed up to that point, so the loading text can update.
        shadowOf(page).getWebViewClient().onPageStarted(page, PAGE, null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        LoadingView loading = one(root, LoadingView.class);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // The text must end in a space, digits and a percent sign, as in "loading 35%".
        assertTrue(texts(loading).get(0).matches(".* \\d+%"));

        // -2 is WebViewClient.ERROR_HOST_LOOKUP, passed through the four-argument callback.
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "offline", PAGE);
        ErrorView error = one(root, ErrorView.class);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, page.getVisibility());

        // Refresh must reload the page and show it again; the count of 1 also proves the error
        // itself did not reload.
        error.getRefreshButton().performClick();
        assertEquals(1, shadowOf(page).getReloadInvocations());
        assertEquals(View.VISIBLE, page.getVisibility());
        error.getSetNetworkButton().performClick();
        // getNextStartedActivity takes the oldest intent the application started, so the assertion
        // checks the first activity started since this DS was set up.
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        // a status query keeps the page's history
        shadowOf(page).pushEntryToHistory(PAGE);
        // Two entries make a back step possible, so canGoBack shows that getStatus left the
        // history in place.
        shadowOf(page).pushEntryToHistory("http://127.0.0.1/next.html");
        assertEquals(CallResult.Success, ds.container.getStatus());
        assertTrue(ds.container.canGoBack());
    }

    @Test
    public void eachDoubleTapOnTheTitleBarIsReportedOnce() {
        final List<String> taps = new ArrayList<String>();
        TitleBarView bar = new TitleBarView(RuntimeEnvironment.getApplication(), new TitleBarData(), new TitleBarCallback() {
            @Override
            public void onBackClick() {
            }

            @Override
            public void onSingleTap() {
            }

            @Override
            public void onDoubleTap() {
                taps.add("double");
            }
        }, true);
        // two double taps at one spot: four taps, 100 ms apart
        long time = SystemClock.uptimeMillis();
        // Downs fall at t, t+100, t+200 and t+300, and each up comes 50 ms after its down, all at
        // one point. The assertion expects taps 1-2 and 3-4 to pair, so taps 2-3 must not make a
        // third double tap.
        for (int i = 0; i < 4; i++, time += 100) {
            bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 20, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 100, 20, 0));
        }
        assertEquals(2, taps.size());
    }

    @Test
    public void showsThePageInADialogOfTheRequestsSize() {
        // This DS only hosts the dialog; its own request has no URL.
        DS ds = open(new JsRequestInfo(2, 100));
        JsAdaptiveRequestInfo info = new JsAdaptiveRequestInfo(2, 100);
        info.setUrl(PAGE);
        info.setPortraitSize(200);
        info.setLandscapeSize(300);
        WebDialogFactory.create(ds, info).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView page = one(dialog.getWindow().getDecorView(), WebView.class);
        assertEquals(PAGE, shadowOf(page).getLastLoadedUrl());
        // The assertions expect the portrait size as the window width and the landscape size as
        // its height.
        assertEquals(200, dialog.getWindow().getAttributes().width);
        assertEquals(300, dialog.getWindow().getAttributes().height);
    }

    /**
     * Passes the fixed canLoad answer to the code under test. canShow answers false in every case.
     */
    static class Checker implements ContextChecker {
        final boolean canLoad;

        Checker(boolean canLoad) {
            this.canLoad = canLoad;
        }

        @Override
        public boolean canLoad(Context context) {
            return canLoad;
        }

        @Override
        public boolean canShow(Context context) {
            return false;
        }
    }

    /**
     * Each request built here has the URL, mode 0x40 and a Checker with the given canLoad answer.
     */
    static JsRequestInfo deferred(boolean canLoad) {
        JsRequestInfo info = new JsRequestInfo(2, 100);
        info.setUrl(PAGE);
        info.setMode(0x40);
        info.setLoadChecker(new Checker(canLoad));
        return info;
    }

    @Test
    public void aDeferredPageLoadsOnceItsCheckerIsPreparedElseShowsTheError() throws Exception {
        // with no checker the page loads at once
        JsRequestInfo unchecked = deferred(true);
        // Clearing the checker from a deferred request must let the page load during setup, with
        // no polling.
        unchecked.setLoadChecker(null);
        assertEquals(PAGE, shadowOf(one(open(unchecked).getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        WebView page = one(open(deferred(true)).getWindow().getDecorView(), WebView.class);
        DS failed = open(deferred(false));
        // Polls for up to about 2 s (200 rounds of 10 ms), idling the main looper each round, and
        // stops once a URL is recorded. If it times out, the next assertion fails as a plain
        // mismatch.
        for (int i = 0; i < 200 && shadowOf(page).getLastLoadedUrl() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(PAGE, shadowOf(page).getLastLoadedUrl());
        for (int i = 0; i < 200 && one(failed.getWindow().getDecorView(), ErrorView.class).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.VISIBLE, one(failed.getWindow().getDecorView(), ErrorView.class).getVisibility());
        // A refused check must leave the page unloaded, not just show the error over it.
        assertEquals(null, shadowOf(one(failed.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
    }

    static List<String> texts(View root) {
        List<String> texts = new ArrayList<String>();
        for (TextView view : find(root, TextView.class, new ArrayList<TextView>())) {
            // Buttons are skipped because Button extends TextView; empty labels are skipped too.
            // The order follows find's depth-first walk.
            if (!(view instanceof Button) && view.getText().length() > 0) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }
}
