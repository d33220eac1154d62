/*
 * Copies a file byte for byte to a path, creating the copy's folders first, and reports success
 * only when the copy ends with the source's length.
 */
package com.tencent.mmm.libs.common.io;

import com.tencent.mmm.libs.common.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a file, making the folders of the copy.
 */
public class FileCopier {

    /** @return true when the whole file was copied */
    public static boolean copy(File src, String dstPath) {
        // The destination is made before src is checked; a null result from createFile fails the
        // copy.
        File dst = FileUtils.createFile(new File(dstPath));
        if (src == null || !src.isFile() || dst == null) {
            return false;
        }
        try {
            InputStream in = new FileInputStream(src);
            OutputStream out = new FileOutputStream(dst);
            try {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            // A short copy that raised no exception still returns false, since the two lengths
            // must match.
            return dst.length() == src.length();
        } catch (Exception e) {
            return false;
        }
    }
}
