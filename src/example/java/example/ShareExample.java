/*
 * Registers a package named com.tencent.mm with the package manager, serves a 160x160 PNG
 * thumbnail, and shows a ShareDialog for an AppDownloadInfo over a plain Activity. Clicking the
 * first grid item leads to a request that is read from WXAPIFactory.sent after polling, and its
 * title, page URL, thumbnail size and scene are printed. A bottom banner from BannerViewFactory is
 * then shown, and the latest toast text is printed.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mmm.libs.adsbase.banner.BannerViewFactory;
import com.tencent.mmm.libs.adsbase.share.AppDownloadInfo;
import com.tencent.mmm.libs.adsbase.share.ShareDialog;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import stubs.AdServer;

/** Issue 11's part: an ad shared to WeChat Moments from the share dialog, and a toast. */
class ShareExample {

    static void run(Application app, AdServer server) throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.versionCode = 0x21020001;
        shadowOf(app.getPackageManager()).installPackage(weChat);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB), "png", png);
        server.serve("/share/thumb.png", png.toByteArray(), "image/png");

        AppDownloadInfo ad = new AppDownloadInfo();
        ad.adId = "example-ad";
        ad.appId = "com.example.game";
        ad.title = "示例游戏";
        ad.description = "一起来玩";
        ad.linkUrl = server.url("/share/page?ad=1");
        ad.imageUrl = server.url("/share/thumb.png");
        ad.channels = 1;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareDialog dialog = new ShareDialog(activity, ad);
        dialog.show();
        // the dialog's title (id 1), its divider, then the grid of share targets
        GridView targets = (GridView) ((ViewGroup) dialog.findViewById(1).getParent()).getChildAt(2);
        targets.performItemClick(null, 0, 0);
        // Polls up to 250 rounds of 20 ms until a request is recorded; if none is, get(0) below
        // throws.
        for (int i = 0; i < 250 && WXAPIFactory.sent.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sent.get(0);
        System.out.println("share: WeChat got \"" + req.message.title + "\" " + ((WXWebpageObject) req.message.mediaObject).webpageUrl
                + " with a " + req.message.thumbData.length + "-byte thumbnail, scene " + req.scene);

        BannerViewFactory.createBottomPlain(app, "分享成功", 1).show();
        System.out.println("toast: \"" + ShadowToast.getTextOfLatestToast() + "\"");
    }
}
