/*
 * Checks InterstitialWebView's background handling on a Robolectric WebView: white by default,
 * transparent once the ad type is interstitial, and transparent again exactly one second after
 * clearBackgroundDelayed.
 */
package com.startapp.android.publish.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InterstitialWebViewTest {

    @Test
    public void anInterstitialGetsATransparentBackgroundAgainAfterASecond() {
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        InterstitialWebView styler = new InterstitialWebView();
        // No ad type has been set yet, so styling leaves the view white.
        styler.styleWebView(view);
        assertEquals(Color.WHITE, shadowOf(view).getBackgroundColor());

        styler.setAdType("interstitial");
        styler.styleWebView(view);
        assertEquals(Color.TRANSPARENT, shadowOf(view).getBackgroundColor());

        // The view is made white again by hand, so that only the delayed clear can turn it
        // transparent.
        view.setBackgroundColor(Color.WHITE);
        styler.clearBackgroundDelayed(view);
        // Advancing the main looper by 999 ms must not run the clear yet; one more millisecond
        // reaches 1000 ms and runs it, which pins the delay at exactly one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(Color.WHITE, shadowOf(view).getBackgroundColor());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Color.TRANSPARENT, shadowOf(view).getBackgroundColor());
    }
}
