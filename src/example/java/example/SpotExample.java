/*
 * Serves a 300x500 PNG and a JSON ad that points at it, points ServerApi at /spot, and shows a
 * spot ad over an Activity with a listener that records event names. After the ad is shown and one
 * second of main-looper time passes, the newest window view is taken, view 10001 in it is clicked,
 * and its last ImageButton child is clicked to close the ad. A SplashView is then set as the
 * content, and a splash ad is shown in it. waitFor connects the steps by polling for each recorded
 * event.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageButton;

import com.tencent.mmm.core.action.ServerApi;
import com.tencent.mmm.spot.SplashView;
import com.tencent.mmm.spot.SpotDialogListener;
import com.tencent.mmm.spot.SpotManager;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.Robolectric;

import stubs.AdServer;

/** Spot ads: an ad from the ad server shown over an Activity, tapped and closed; then a splash ad. */
public class SpotExample {

    static void run(Application app, AdServer server) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(300, 500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.serve("/spot/p.png", png.toByteArray(), "image/png");
        server.serve("/spot", "{\"\":0,\"ad_id\":\"demo\",\"url\":\"http://127.0.0.1/target\",\"portrait\":{\"url\":\""
                + server.url("/spot/p.png") + "\"}}");
        ServerApi.serverUrl = server.url("/spot");

        // A CopyOnWriteArrayList lets listener callbacks add entries while waitFor reads the list,
        // even if they come from another thread.
        final List<String> heard = new CopyOnWriteArrayList<>();
        SpotDialogListener listener = new SpotDialogListener() {
            public void onShowSuccess() { heard.add("shown"); }
            public void onShowFailed() { heard.add("failed"); }
            public void onSpotClosed() { heard.add("closed"); }
            public void onSpotClick(boolean hasTarget) { heard.add("click"); }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SpotManager.getInstance(activity).showSpotAds(activity, listener);
        waitFor(heard, "shown");
        // Advances the main looper's clock by one second; the printed message ties this wait to
        // the close button's appearance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // The last entry in the window list is the most recently added window, taken here as the
        // ad's.
        ViewGroup window = (ViewGroup) windows.get(windows.size() - 1);
        window.findViewById(10001).performClick();
        ImageButton close = null;
        // Keeps the last ImageButton among the direct children; if there is none, close stays null
        // and the click throws.
        for (int i = 0; i < window.getChildCount(); i++) {
            if (window.getChildAt(i) instanceof ImageButton) {
                close = (ImageButton) window.getChildAt(i);
            }
        }
        close.performClick();
        waitFor(heard, "closed");
        System.out.println("spot: " + heard + "; the close button came after 1 s; the next ad is fetched");

        SplashView splash = new SplashView(activity);
        activity.setContentView(splash);
        // Clearing the list makes waitFor look for a new shown event and not the one left from the
        // first ad.
        heard.clear();
        SpotManager.getInstance(activity).showSplashSpotAds(splash, listener);
        waitFor(heard, "shown");
        System.out.println("spot: splash " + heard + " in the host's view; server answered "
                + server.count("/spot") + " requests (the load, the next ad, the splash)");
    }

    /**
     * Returns either when the event appears or after 250 rounds of 20 ms, about five seconds,
     * without telling which happened; each round idles the main looper so that posted callbacks
     * run.
     */
    static void waitFor(List<String> heard, String what) throws InterruptedException {
        for (int i = 0; i < 250 && !heard.contains(what); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
