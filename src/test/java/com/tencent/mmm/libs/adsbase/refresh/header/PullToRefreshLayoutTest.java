/*
 * Drives the PullToRefreshLayout that a DS page holds as its ScrollWebView through a full pull,
 * feeding synthetic MotionEvents to its intercept and touch handlers. A drag past two header
 * heights followed by a release sets the layout refreshing and reloads the WebView once. The
 * page-finished callback ends the refresh and resets the header. Frames are paused so animations
 * move only with the looper's clock, and each phase is settled by idling the main looper 300 ms.
 */
package com.tencent.mmm.libs.adsbase.refresh.header;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.tencent.mmm.libs.adsbase.js.bridge.JsRequestInfo;
import com.tencent.mmm.libs.adsbase.refresh.icon.CloseButton;
import com.tencent.mmm.libs.adsbase.webview.ScrollWebView;
import com.tencent.web.DS;
import com.tencent.web.DSTest;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshLayoutTest {

    @Test
    public void aPullPastTheHeaderRefreshesThePageUntilItHasLoaded() {
        JsRequestInfo info = new JsRequestInfo(2, 100);
        info.setUrl("http://127.0.0.1/page.html");
        info.setMode(0x20);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DS.class).putExtra(JsRequestInfo.EXTRA_KEY, info);
        DS ds = Robolectric.buildActivity(DS.class, intent).setup().get();
        PullToRefreshLayout layout = DSTest.one(ds.getWindow().getDecorView(), ScrollWebView.class);
        WebView page = (WebView) layout.getRefreshableView();
        assertTrue(layout.headerHeight > 0);
        // from here frames come with the clock, so the spinning header does not hold the looper
        ShadowChoreographer.setPaused(true);

        // the page holds the gesture until the layout takes it over, as the views' parent does
        assertFalse(layout.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 10)));
        assertTrue(layout.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, 60)));
        // At 160 the header has been pulled but not yet released, so it reports PULL_TO_REFRESH.
        layout.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 160));
        assertEquals(RefreshState.PULL_TO_REFRESH, ((RefreshHeaderView) layout.getHeaderLoadingLayout()).getState());
        // Adding two header heights takes the pull well beyond the header, so the UP at the same
        // spot starts a refresh.
        layout.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 160 + 2 * layout.headerHeight));
        assertTrue(layout.onTouchEvent(touch(MotionEvent.ACTION_UP, 160 + 2 * layout.headerHeight)));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(layout.isRefreshing());
        assertEquals(1, shadowOf(page).getReloadInvocations());

        // The refresh lasts until the client reports the page finished, so calling onPageFinished
        // by hand ends it.
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://127.0.0.1/page.html");
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertFalse(layout.isRefreshing());
        assertEquals(RefreshState.RESET, ((RefreshHeaderView) layout.getHeaderLoadingLayout()).getState());

        // CloseButton's drawable is a bitmap 40 pixels wide at the test's default display density.
        BitmapDrawable close = (BitmapDrawable) new CloseButton(ds).getDrawable();
        assertEquals(40, close.getBitmap().getWidth());
    }

    /**
     * Each event is stamped with the current uptime as both down and event time, at x=50 with no
     * meta state.
     */
    static MotionEvent touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 50, y, 0);
    }
}
