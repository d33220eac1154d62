package com.tencent.mmm.sdk.action;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileHelper {

	/**
	 * @return the file's bytes, or null when it cannot be read
	 */
	public static byte[] readBytes(File file) {
		try {
			return readBytes(new FileInputStream(file));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * @return the stream's bytes to its end; the stream is closed
	 */
	public static byte[] readBytes(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
