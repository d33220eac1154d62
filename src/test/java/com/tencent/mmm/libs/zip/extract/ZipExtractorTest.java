/*
 * Checks ZipExtractor with archives that the zip helper writes to the cache folder. The first test
 * extracts on a worker thread. The listener calls are held until the main looper is idled, then
 * arrive in order: start, progress after each entry, done. The test also checks that a stale file
 * in the target is removed, and that a dot-named archive with no folder is not unpacked beside
 * itself. The second test checks that an entry climbing out of the folder is counted as failed and
 * not written while the other entries still are, and that a file that is not a zip gives only
 * onError.
 */
package com.tencent.mmm.libs.zip.extract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ZipExtractorTest {

    static class Events implements ExtractListener {
        final List<String> seen = new ArrayList<String>();

        public void onStart() {
            seen.add("start" + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : ""));
        }

        public void onProgress(int progress) {
            seen.add("p" + progress);
        }

        public void onDone(int total, int failed) {
            seen.add("done " + total + "/" + failed);
        }

        public void onError() {
            seen.add("error");
        }
    }

    private File zip(String name, String... entries) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
        for (String entry : entries) {
            out.putNextEntry(new ZipEntry(entry));
            // A name ending in "/" is a directory entry and gets no data; any other entry holds
            // "text of " plus its name.
            if (!entry.endsWith("/")) {
                out.write(("text of " + entry).getBytes(StandardCharsets.UTF_8));
            }
            out.closeEntry();
        }
        out.close();
        return file;
    }

    @Test
    public void unpacksIntoTheFolderWithCallbacksOnTheMainThread() throws Exception {
        File source = zip("pages.zip", "assets/", "assets/页面.html", "index.html");
        final File target = new File(source.getParentFile(), "pages");
        // A file placed in the target beforehand shows that extraction clears the folder.
        new File(target, "stale.txt").getParentFile().mkdirs();
        Files.write(new File(target, "stale.txt").toPath(), new byte[]{1});
        Events events = new Events();
        final ZipExtractor extractor = new ZipExtractor(source, target.getPath(), events, true);
        final boolean[] result = new boolean[1];
        Thread worker = new Thread(new Runnable() {
            public void run() {
                result[0] = extractor.extract();
            }
        });
        worker.start();
        worker.join();
        // With the last constructor argument true, nothing reaches the listener on the worker; the
        // calls wait for the main looper.
        assertTrue(events.seen.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(result[0]);
        // Three entries, counting the directory, give progress 1×100/3 = 33, 2×100/3 = 66 and 100.
        // "done 3/0" means three entries and none failed.
        assertEquals("[start@main, p33, p66, p100, done 3/0]", events.seen.toString());
        assertEquals("text of assets/页面.html", new String(Files.readAllBytes(new File(target, "assets/页面.html").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(target, "index.html").isFile());
        assertFalse(new File(target, "stale.txt").exists());

        // without a folder, a name that starts with a dot gets one of its own beside the archive
        source = zip(".hidden.zip", "index.html");
        assertTrue(new ZipExtractor(source, null).extract());
        assertTrue(source.isFile());
        // Nothing is written beside the archive itself, and the archive is left in place.
        assertFalse(new File(source.getParentFile(), "index.html").exists());
    }

    @Test
    public void entriesOutsideTheFolderFailAndABrokenArchiveGivesError() throws Exception {
        // "../evil.txt" resolves to a path outside the target folder.
        File source = zip("evil.zip", "../evil.txt", "ok.txt");
        File target = new File(source.getParentFile(), "evil");
        Events events = new Events();
        assertFalse(new ZipExtractor(source, target.getPath(), events, false).extract());
        // Two entries and one failure; the extraction still returns false.
        assertEquals("done 2/1", events.seen.get(events.seen.size() - 1));
        assertFalse(new File(source.getParentFile(), "evil.txt").exists());
        assertTrue(new File(target, "ok.txt").isFile());

        File broken = new File(source.getParentFile(), "broken.zip");
        Files.write(broken.toPath(), "not a zip".getBytes(StandardCharsets.UTF_8));
        events = new Events();
        // With a broken archive only onError is called, not even onStart.
        assertFalse(new ZipExtractor(broken, null, events, false).extract());
        assertEquals("[error]", events.seen.toString());
    }
}
