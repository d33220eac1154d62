/*
 * Loads and saves a java.util.Properties set as a file named after the given name in the app's
 * files folder. Both directions swallow I/O errors. load returns whatever was read, possibly
 * empty, and save gives no sign of failure.
 */
package com.tencent.mmm.libs.base.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Properties kept in the file "&lt;name&gt;.properties" of the app's files folder.
 */
public class PropertiesStore {

    /** The stored properties; empty, never null, when there are none. */
    public static Properties load(Context context, String name) {
        Properties properties = new Properties();
        InputStream in = null;
        try {
            File file = getFile(context, name);
            // A missing file leaves the properties empty without opening a stream.
            if (file.isFile()) {
                in = new FileInputStream(file);
                properties.load(in);
            }
        } catch (Exception e) {
        } finally {
            close(in);
        }
        return properties;
    }

    public static void save(Context context, Properties properties, String name) {
        OutputStream out = null;
        try {
            // Each save rewrites the whole file with the given set.
            out = new FileOutputStream(getFile(context, name));
            properties.store(out, null);
        } catch (Exception e) {
        } finally {
            close(out);
        }
    }

    private static File getFile(Context context, String name) {
        return new File(context.getFilesDir(), name + ".properties");
    }

    /**
     * A null stream, one that was never opened, is skipped, and errors on close are ignored.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
            }
        }
    }
}
