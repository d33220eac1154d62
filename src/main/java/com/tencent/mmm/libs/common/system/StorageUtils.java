/*
 * Reads the free and total bytes of the external storage directory through StatFs, turning any
 * failure into 0. hasEnoughSpace combines the mounted state with the free count, so for a
 * non-negative request an unmounted card or a failed read answers false.
 */
package com.tencent.mmm.libs.common.system;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/** Space on the external storage, where downloads and caches go. */
public class StorageUtils {

    private static File root() {
        return Environment.getExternalStorageDirectory();
    }

    public static long getFreeSpace() {
        try {
            StatFs stat = new StatFs(root().getPath());
            return stat.getAvailableBytes();
        } catch (Throwable e) {
            return 0;
        }
    }

    public static long getTotalSpace() {
        try {
            StatFs stat = new StatFs(root().getPath());
            return stat.getTotalBytes();
        } catch (Throwable e) {
            return 0;
        }
    }

    public static boolean hasEnoughSpace(Context context, long bytes) {
        // The comparison is strict: with 1000 bytes free, a request for 1000 bytes is refused.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && getFreeSpace() > bytes;
    }
}
