/*
 * Extracts every entry of a zip archive into a target directory, which by default is a folder
 * beside the archive named after it. extract first deletes and recreates that directory, then
 * writes the entries in archive order, counting those that fail, including any whose path would
 * land outside the target. Callbacks follow a fixed order: onStart when the archive has entries,
 * onProgress for each entry, then either onDone with the entry total and failure count or onError
 * when the archive as a whole could not be processed. With callOnMainThread set, a callback made
 * off the main thread is posted through TaskExecutor in one of the notifier classes instead of
 * being called directly.
 */
package com.tencent.mmm.libs.zip.extract;

import com.tencent.mmm.libs.common.util.FileUtils;
import com.tencent.mmm.libs.common.util.TaskExecutor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipExtractor implements Runnable {
    private File sourceFile;
    private String targetDir;
    /**
     * Package-private so the notifier classes can reach it; may be null, in which case every
     * report method returns at once.
     */
    ExtractListener listener;
    private boolean callOnMainThread;

    public ZipExtractor(File sourceFile, String targetDir) {
        this(sourceFile, targetDir, null, false);
    }

    /**
     * callOnMainThread only changes how callbacks are delivered; extraction itself runs on
     * whichever thread calls extract or run.
     */
    public ZipExtractor(File sourceFile, String targetDir, ExtractListener listener, boolean callOnMainThread) {
        this.sourceFile = sourceFile;
        if (targetDir != null) {
            this.targetDir = targetDir;
        } else {
            try {
                // Uses the name up to the first dot, so /x/a.b.zip extracts into /x/a. A name with
                // nothing before its first dot, such as ".a.zip" or "...", falls back to a
                // timestamp directory.
                String name = sourceFile.getName().split("\\.")[0];
                this.targetDir = (new StringBuilder()).append(sourceFile.getParent()).append(File.separator).append(name.length() > 0 ? name : String.valueOf(System.currentTimeMillis())).toString();
            } catch (Throwable ignored) {
                this.targetDir = (new StringBuilder()).append(sourceFile.getParent()).append(File.separator).append(System.currentTimeMillis()).toString();
            }
        }
        this.listener = listener;
        this.callOnMainThread = callOnMainThread;
    }

    /**
     * All four report methods share one rule: no listener means no call; without callOnMainThread
     * the callback runs on the extracting thread; with it, a caller already on the main thread
     * calls directly and any other thread posts a notifier instead.
     */
    private void reportProgress(int progress) {
        if (listener == null) {
            return;
        }
        if (!callOnMainThread) {
            listener.onProgress(progress);
            return;
        }
        if (TaskExecutor.isMainThread()) {
            listener.onProgress(progress);
            return;
        }
        TaskExecutor.getInstance().post(new ProgressNotifier(this, progress));
    }

    private void reportResult(int done, int failed) {
        if (listener == null) {
            return;
        }
        if (!callOnMainThread) {
            listener.onDone(done, failed);
            return;
        }

        if (TaskExecutor.isMainThread()) {
            listener.onDone(done, failed);
        } else {
            TaskExecutor.getInstance().post(new DoneNotifier(this, done, failed));
        }
    }

    private void reportStart() {
        if (listener == null) {
            return;
        }
        if (!callOnMainThread) {
            listener.onStart();
            return;
        }

        if (TaskExecutor.isMainThread()) {
            listener.onStart();
        } else {
            TaskExecutor.getInstance().post(new StartNotifier(this));
        }
    }

    private void reportFailure() {
        if (listener == null) {
            return;
        }
        if (!callOnMainThread) {
            listener.onError();
            return;
        }

        if (TaskExecutor.isMainThread()) {
            listener.onError();
        } else {
            TaskExecutor.getInstance().post(new ErrorNotifier(this));
        }
    }

    // Guards against entry names that resolve outside the target directory.
    private boolean isInsideTarget(File file) {
        try {
            // The trailing separator keeps a sibling such as /x/ab from matching the base /x/a;
            // canonical paths resolve ".." segments and symbolic links, and a path that cannot be
            // resolved counts as outside.
            String base = new File(targetDir).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns true only when every entry was visited and none failed; if the archive itself cannot
     * be opened or read, onError is reported, onDone is skipped and the result is false.
     */
    public boolean extract() {
        ZipFile zip = null;
        int total = 0;
        int failed = 0;
        boolean completed = false;
        try {
            File saveDir = new File(targetDir);
            // Anything already in the target directory is removed first, so afterwards it holds
            // only this archive's entries.
            FileUtils.delete(saveDir);
            saveDir.mkdirs();
            zip = new ZipFile(sourceFile);
            Enumeration entries = zip.entries();
            // An empty archive sends no onStart but still ends with onDone(0, 0) and returns true.
            if (zip.size() > 0) {
                total = zip.size();
                reportStart();
            }
            int index = 0;
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) entries.nextElement();
                index++;
                // Progress is reported before the entry is written, as a whole-number percentage
                // of entries; example: the 3rd of 8 entries gives 300 / 8 = 37, and the last entry
                // gives 100.
                reportProgress((index * 100) / zip.size());
                String fileName = zipEntry.getName();
                File file = new File(targetDir, fileName);
                // An entry that escapes the target is counted as failed and skipped without
                // writing anything.
                if (!isInsideTarget(file)) {
                    failed++;
                    continue;
                }
                if (zipEntry.isDirectory()) {
                    // A directory that an earlier entry already made, or whose parents have no
                    // entries of their own, is made or kept; only one that cannot be made fails.
                    if (!file.isDirectory() && !file.mkdirs()) {
                        failed++;
                    }
                    continue;
                }
                BufferedOutputStream bos = null;
                InputStream is = null;
                try {
                    // A file that createFile does not return as an existing regular file is
                    // skipped without being counted as failed.
                    File outFile = FileUtils.createFile(file);
                    if (outFile != null && outFile.exists() && outFile.isFile()) {
                        bos = new BufferedOutputStream(new FileOutputStream(outFile));
                        is = new BufferedInputStream(zip.getInputStream(zipEntry));
                        byte[] buf = new byte[2048];
                        int size;
                        while ((size = is.read(buf, 0, 1024)) != -1) {
                            bos.write(buf, 0, size);
                        }
                    }
                } catch (Exception e) {
                    failed++;
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Throwable ignored) {
                        }
                    }
                    if (bos != null) {
                        try {
                            bos.close();
                        } catch (Throwable ignored) {
                        }
                    }
                }
            }
            // Reached once every entry has been visited, so per-entry failures still lead to
            // onDone.
            completed = true;
        } catch (Throwable throwable) {
            reportFailure();
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (Throwable ignored) {
                }
            }
            // onDone is sent after the archive is closed, and its total is zip.size(), which
            // includes skipped and failed entries.
            if (completed) {
                reportResult(total, failed);
            }
        }
        return completed && failed <= 0;
    }

    @Override
    public void run() {
        extract();
    }
}
