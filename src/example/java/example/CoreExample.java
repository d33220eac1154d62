/*
 * Runs core library calls against AdServer in a fixed order. The report port is pointed at the
 * server's TCP port before any request, an app id is stored, a device id is generated, and a GET
 * is sent whose TCP report is detected by comparing the server's report count before and after it.
 * Then a 4x4 PNG is served and loaded through ImageDownloader, with a listener that writes into a
 * one-slot array. Last, a single-entry zip is written and extracted into the cache directory.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.tencent.mmm.libs.adsbase.download.image.ImageDownloader;
import com.tencent.mmm.libs.common.net.download.listener.ImageListener;
import com.tencent.mmm.libs.core.device.AppInfoStore;
import com.tencent.mmm.libs.core.device.DeviceIdGenerator;
import com.tencent.mmm.libs.core.http.RequestSender;
import com.tencent.mmm.libs.net.report.ReportConfig;
import com.tencent.mmm.libs.sdk.Settings;
import com.tencent.mmm.libs.zip.extract.ZipExtractor;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import stubs.AdServer;

/** Core: device identity, a request and whether its sampled network report came, an image download, an unzip. */
public class CoreExample {

    static void run(Application app, AdServer server) throws Exception {
        Settings.setReportPort(server.tcpPort());
        AppInfoStore.setAppId(app, "demo-app");
        String deviceId = new DeviceIdGenerator(app).getDeviceId();
        server.serve("/core/hello", "{\"code\":0}");
        // The count is taken before the request, so only a report that arrives afterwards makes
        // the comparison below true; reports from earlier examples are not counted.
        int reports = server.tcpReports.size();
        String body = RequestSender.request(app, server.url("/core/hello"), new ReportConfig());
        // Gives the asynchronous report 300 ms to arrive; because reports are sampled, false is an
        // ordinary outcome here.
        Thread.sleep(300);
        System.out.println("core: app " + AppInfoStore.getAppId(app) + ", device id " + deviceId + "; GET answered "
                + body + "; its network report (sent for about 3% of requests) came: " + (server.tcpReports.size() > reports));

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        server.serve("/core/icon.png", png.toByteArray(), "image/png");
        // A one-element array lets the anonymous listener record its result, since a captured
        // local must be effectively final; null means neither callback has run yet.
        final String[] loaded = new String[1];
        ImageDownloader.getInstance(app).addListener(new ImageListener() {
            public void onLoadFailed(String url) {
                loaded[0] = "failed";
            }

            public void onLoadSuccess(String url, Bitmap bitmap) {
                loaded[0] = bitmap.getWidth() + "x" + bitmap.getHeight();
            }
        });
        ImageDownloader.getInstance(app).loadImage(server.url("/core/icon.png"));
        // Waits up to 100 rounds of 20 ms and idles the main looper each round so that callbacks
        // posted there can run; if neither callback fires, the print shows null.
        for (int i = 0; i < 100 && loaded[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        File zip = new File(app.getCacheDir(), "core.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("page/index.html"));
        out.write("<html></html>".getBytes("UTF-8"));
        out.close();
        // The isFile check on core/page/index.html tests whether the entry landed in a folder
        // named after the archive, next to it in the cache directory.
        boolean unzipped = new ZipExtractor(zip, null).extract();
        System.out.println("core: image loaded " + loaded[0] + "; core.zip unpacked " + unzipped + " into "
                + new File(app.getCacheDir(), "core/page/index.html").isFile());
    }
}
