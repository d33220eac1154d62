package com.tencent.mmm.libs.adsbase.download.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.tencent.mmm.libs.common.net.download.listener.ImageListener;
import com.tencent.mmm.libs.download.cache.AbstractDownloadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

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

    /** The loader's pool: a download runs until the pool has ended its task. */
    private static ThreadPoolExecutor pool(ImageDownloader loader) throws Exception {
        Field field = AbstractDownloadManager.class.getDeclaredField("taskPool");
        field.setAccessible(true);
        return (ThreadPoolExecutor) field.get(loader);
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
            long ended = pool(loader).getCompletedTaskCount();
            loader.download(server.url("/ad.png"));
            assertEquals("loaded /ad.png 2x3", next());
            for (int i = 0; i < 250 && pool(loader).getCompletedTaskCount() == ended; i++) {
                Thread.sleep(20);
            }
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
