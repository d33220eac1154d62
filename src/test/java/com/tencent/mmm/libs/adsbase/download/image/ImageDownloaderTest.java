package com.tencent.mmm.libs.adsbase.download.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.tencent.mmm.libs.common.net.download.listener.ImageListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import stubs.AdServer;

@RunWith(RobolectricTestRunner.class)
public class ImageDownloaderTest {
    final List<String> events = new ArrayList<String>();

    final ImageListener listener = new ImageListener() {
        public void onLoadFailed(String url) {
            events.add("failed " + url.substring(url.lastIndexOf('/')));
        }

        public void onLoadSuccess(String url, Bitmap bitmap) {
            events.add("loaded " + url.substring(url.lastIndexOf('/')) + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
        }
    };

    private String next() throws Exception {
        for (int i = 0; i < 250 && events.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return events.isEmpty() ? null : events.remove(0);
    }

    @Test
    public void downloadsOnceThenServesFromCacheAndReportsFailures() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(2, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        AdServer server = new AdServer().serve("/ad.png", png.toByteArray(), "image/png");
        ImageDownloader loader = ImageDownloader.getInstance(app);
        loader.addListener(listener);
        try {
            loader.download(server.url("/ad.png"));
            assertEquals("loaded /ad.png 2x3", next());
            Thread.sleep(200);
            loader.download(server.url("/ad.png"));
            assertEquals("loaded /ad.png 2x3", next());
            loader.loadImage(server.url("/ad.png"));
            assertEquals("loaded /ad.png 2x3", events.remove(0));
            assertEquals(1, server.count("/ad.png"));

            loader.loadImage(server.url("/gone.png"));
            assertEquals("failed /gone.png", next());
            assertTrue(events.isEmpty());
        } finally {
            loader.removeListener(listener);
            server.stop();
        }
    }
}
