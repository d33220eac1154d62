package com.tencent.mmm.libs.common.util;

import java.io.File;
import java.io.IOException;

/**
 * File helpers: recursive delete, and creating a file with its parent folders.
 */
public class FileUtils {

    /** Deletes the file, or the folder with all it holds; true if nothing is left. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    public static boolean reset(File file) {
        return delete(file);
    }

    /** Makes the parent folders and an empty file; the file, or null on failure. */
    public static File createFile(File file) {
        if (file == null) {
            return null;
        }
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            return file.isFile() ? file : null;
        } catch (IOException e) {
            return null;
        }
    }
}
