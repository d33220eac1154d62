/*
 * Tests ShareDialog against a stub share SDK whose WXAPIFactory.sent list records every request
 * sent. ad() builds the AppDownloadInfo that supplies the shared link, title and thumbnail URL,
 * and its channels value decides what the dialog's grid offers: 1 gives one target and 2 gives no
 * grid. One test taps the single target and waits for a request with the ad's title, a marked link
 * and a downloaded thumbnail. Another checks that ConfigStore keeps report configs per ad id.
 */
package com.tencent.mmm.libs.adsbase.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mmm.libs.adsbase.js.bridge.JsConfigInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import stubs.AdServer;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    static AppDownloadInfo ad(String base, int channels) {
        AppDownloadInfo info = new AppDownloadInfo();
        info.adId = "ad-7";
        info.appId = "com.example.game";
        info.title = "Game";
        info.description = "A game";
        info.linkUrl = base + "/ad?id=7";
        info.imageUrl = base + "/thumb.png";
        info.sharedTip = "Shared";
        info.shareMode = 0;
        info.channels = channels;
        return info;
    }

    @Test
    public void tapOnMomentsSharesTheAdsPageWithItsThumbnailToWeChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.versionCode = 0x21020001;
        // The share target's package is installed in the shadow PackageManager before the dialog
        // is built.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 200x200 PNG is served as the thumbnail so the dialog has to fetch it over HTTP, once,
        // as checked below.
        ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "png", png);
        AdServer server = new AdServer().serve("/thumb.png", png.toByteArray(), "image/png");
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ShareDialog dialog = new ShareDialog(activity, ad(server.url(""), 1));
            dialog.show();
            assertEquals(1, dialog.grid.getAdapter().getCount());
            // The tap starts the thumbnail fetch off the main thread. The loop then waits up to
            // about five seconds, idling the main looper, for a request to reach the stub.
            dialog.grid.performItemClick(null, 0, 0);
            for (int i = 0; i < 250 && WXAPIFactory.sent.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }

            SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sent.remove(0);
            assertEquals("ad-7", req.transaction);
            assertEquals(1, req.scene);
            assertEquals("Game", req.message.title);
            // The ad's link already has a query (?id=7), so shcn=1 is joined to it with & rather
            // than ?.
            assertEquals(server.url("/ad?id=7") + "&shcn=1", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
            assertNotNull(req.message.thumbData);
            assertEquals(1, server.count("/thumb.png"));
            // One tap sends exactly one request: the list is empty again after removing it.
            assertTrue(WXAPIFactory.sent.isEmpty());
        } finally {
            server.stop();
        }
    }

    @Test
    public void reportConfigIsKeptUnderItsAd() {
        Application app = RuntimeEnvironment.getApplication();
        JsConfigInfo config = new JsConfigInfo();
        config.setBaseUrl("http://127.0.0.1/report");
        config.setToken("t");
        config.setPageUrl("p");
        config.setRetryCount(3);
        // The config saved under ad-7 loads back with its retry count, while an id that was never
        // saved yields null.
        assertTrue(ConfigStore.saveConfig(app, "ad-7", config));
        assertEquals(3, ConfigStore.loadConfig(app, "ad-7").getRetryCount());
        assertNull(ConfigStore.loadConfig(app, "ad-8"));
    }

    @Test
    public void adWithoutChannelsShowsNoTargets() throws Exception {
        ShareDialog dialog = new ShareDialog(Robolectric.buildActivity(Activity.class).setup().get(), ad("http://127.0.0.1", 2));
        dialog.show();
        // With channels set to 2 the dialog still shows, but never builds its grid.
        assertNull(dialog.grid);
    }
}
