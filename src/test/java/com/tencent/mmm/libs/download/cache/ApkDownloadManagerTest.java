/*
 * Exercises ApkDownloadManager through the subclass Apks. Apks supplies a DownloadExecutor pool
 * and a DownloadStore in files/apks, and records each ending as a string in a blocking queue. A
 * fake APK is served by AdServer. The test checks that a wrong MD5 ends with INVALID_FILE and the
 * file is removed, a matching MD5 ends valid, a later submit with false is answered without a new
 * request, and a missing URL ends with 404. It also checks that a duplicate submit while the pool
 * is busy queues only one task. The test polls the queue with a timeout, and it waits for the
 * pool's completed count before reusing a URL.
 */
package com.tencent.mmm.libs.download.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tencent.mmm.libs.common.hash.FileHash;
import com.tencent.mmm.libs.common.net.download.executor.DownloadExecutor;
import com.tencent.mmm.libs.common.net.download.info.DownloadInfo;
import com.tencent.mmm.libs.common.net.download.result.DownloadResult;
import com.tencent.mmm.libs.common.net.download.store.DownloadStore;
import com.tencent.mmm.libs.common.net.pool.core.TaskPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.AdServer;

@RunWith(RobolectricTestRunner.class)
public class ApkDownloadManagerTest {

    /** The app's manager: keeps the APKs in its files folder and hears the end of each download. */
    static class Apks extends ApkDownloadManager {
        final LinkedBlockingQueue<String> ends = new LinkedBlockingQueue<String>();
        /**
         * Set by createTaskPool. It is already set when the constructor returns, since the
         * busy-pool part uses it right away.
         */
        DownloadExecutor pool;

        Apks(Context context) {
            super(context);
        }

        public TaskPool createTaskPool() {
            return pool = new DownloadExecutor("apks");
        }

        /** Waits until the pool has ended n tasks: only then is a download no longer running. */
        void awaitEnded(int n) throws InterruptedException {
            // Waits at most 250 × 20 ms = 5 s and returns without failing if the count is never
            // reached.
            for (int i = 0; i < 250 && pool.getCompletedTaskCount() < n; i++) {
                Thread.sleep(20);
            }
        }

        public DownloadStore createStore() {
            return new DownloadStore(new File(appContext.getFilesDir(), "apks"));
        }

        public boolean onStart(DownloadInfo info) {
            return true;
        }

        public boolean onProgress(DownloadInfo info, long processed, long total, int speed) {
            return true;
        }

        public boolean onDownloadProgress(DownloadInfo info, long processed, long total, int speed, long time, long bytes) {
            return true;
        }

        public boolean onFinished(DownloadInfo info, DownloadResult result) {
            return ends.add("failed " + result.getCode());
        }

        public boolean onPaused(DownloadInfo info) {
            return true;
        }

        public boolean checkCache(DownloadInfo info) {
            return true;
        }

        public boolean onCheckCache(DownloadInfo info) {
            return ends.add("valid " + info.getFile().length());
        }
    }

    @Test
    public void checksTheFileAgainstSizeAndChecksum() throws Exception {
        byte[] apk = "PK fake apk".getBytes(StandardCharsets.UTF_8);
        File reference = File.createTempFile("ref", ".apk");
        java.nio.file.Files.write(reference.toPath(), apk);
        // The MD5 comes from a copy of the same bytes, so the good DownloadInfo carries the
        // matching checksum and the fixed 32-digit string does not match.
        String md5 = FileHash.compute(reference);
        AdServer server = new AdServer().serve("/game.apk", apk, "application/vnd.android.package-archive");
        Apks manager = new Apks(RuntimeEnvironment.getApplication());
        try {
            DownloadInfo bad = new DownloadInfo(server.url("/game.apk"), apk.length, "0123456789abcdef0123456789abcdef");
            assertTrue(manager.submit(bad, true));
            assertEquals("failed " + DownloadResult.INVALID_FILE, manager.ends.poll(5, TimeUnit.SECONDS));
            assertFalse(bad.getFile().exists());
            // The ending is reported before the pool task completes, so the test waits for the
            // task to end before submitting the same URL again.
            manager.awaitEnded(1);

            DownloadInfo good = new DownloadInfo(server.url("/game.apk"), apk.length, md5);
            assertTrue(manager.submit(good, true));
            assertEquals("valid " + apk.length, manager.ends.poll(5, TimeUnit.SECONDS));
            manager.awaitEnded(2);
            // The third submit, with false, ends valid, yet the server counts only two fetches
            // (the bad one and the good one), so this one is answered from the stored file.
            assertTrue(manager.submit(new DownloadInfo(server.url("/game.apk"), apk.length, md5), false));
            assertEquals("valid " + apk.length, manager.ends.poll(5, TimeUnit.SECONDS));
            assertEquals(2, server.count("/game.apk"));

            // Built with only a URL; the HTTP status 404 arrives as the result code.
            assertTrue(manager.submit(new DownloadInfo(server.url("/none.apk")), true));
            assertEquals("failed 404", manager.ends.poll(5, TimeUnit.SECONDS));

            // a download submitted twice while both pool threads are busy is queued once
            Apks waiting = new Apks(RuntimeEnvironment.getApplication());
            CountDownLatch busy = new CountDownLatch(1);
            // Two blocking tasks fill both pool threads until the latch is counted down, so new
            // downloads have to wait in the queue.
            for (int i = 0; i < 2; i++) {
                waiting.pool.execute(() -> {
                    try {
                        busy.await();
                    } catch (InterruptedException e) {
                    }
                });
            }
            assertTrue(waiting.submit(new DownloadInfo(server.url("/game.apk")), true));
            assertTrue(waiting.submit(new DownloadInfo(server.url("/game.apk")), true));
            // Both submits return true, but only one task is queued for the URL.
            assertEquals(1, waiting.pool.getQueue().size());
            // Releasing the latch frees a thread for the queued download, which then ends valid.
            busy.countDown();
            assertEquals("valid " + apk.length, waiting.ends.poll(5, TimeUnit.SECONDS));
        } finally {
            server.stop();
        }
    }
}
