/*
 * Builds a JsPageModel around a CacheRecord whose display subtitle holds the APK's URL and whose
 * app details give the package name, then starts DownloadManager2 on it. It polls posted
 * notifications until one shows the click-to-install text with the package name in its title. It
 * then prints how many times the APK was requested and the data URI of that notification's content
 * intent.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.tencent.mmm.libs.adsbase.cache.model.AppDetails;
import com.tencent.mmm.libs.adsbase.cache.model.CacheRecord;
import com.tencent.mmm.libs.adsbase.cache.model.DisplayInfo;
import com.tencent.mmm.libs.adsbase.download.DownloadManager2;
import com.tencent.mmm.libs.adsbase.js.bridge.JsPageModel;
import com.tencent.mmm.libs.adsbase.res.Texts;

import stubs.AdServer;

/** APK downloads: an ad's app fetched from the stand-in by DownloadManager2, with its notifications. */
public class DownloadExample {

    static void run(Application app, AdServer server) throws Exception {
        server.serve("/download/game.apk", new byte[150000], "application/vnd.android.package-archive");
        CacheRecord ad = new CacheRecord("download-ad", 1);
        DisplayInfo display = new DisplayInfo();
        display.setTitle("示例游戏");
        // The APK's URL is placed in the subtitle; no other field set on this record holds it.
        display.setSubtitle(server.url("/download/game.apk"));
        ad.setDisplayInfo(display);
        AppDetails details = new AppDetails();
        details.setPackageName("com.example.game");
        ad.setAppDetails(details);
        JsPageModel model = new JsPageModel();
        model.setAd(ad);

        DownloadManager2.getInstance(app).startDownload(model, null);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = null;
        // Polls up to 100 times at 50 ms, and a notification matches only if both its text and its
        // title match; if nothing matches, shown stays null and the print below throws.
        for (int i = 0; i < 100 && shown == null; i++) {
            Thread.sleep(50);
            for (Notification n : shadowOf(notifications).getAllNotifications()) {
                if (Texts.clickToInstallText().equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))
                        && String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)).contains("com.example.game")) {
                    shown = n;
                }
            }
        }
        System.out.println("download: " + server.count("/download/game.apk") + " request for the APK; notification \""
                + shown.extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
                + shown.extras.getCharSequence(Notification.EXTRA_TEXT) + "\" opens "
                + shadowOf(shown.contentIntent).getSavedIntent().getData());
    }
}
