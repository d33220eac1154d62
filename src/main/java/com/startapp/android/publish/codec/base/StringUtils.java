/*
 * Turns bytes into a String as UTF-8, and returns null for null input instead of throwing.
 */
package com.startapp.android.publish.codec.base;

import java.nio.charset.Charset;

public class StringUtils {

	private static String decodeString(final byte[] input,
			final Charset charset) {
		return input == null ? null : new String(input, charset);
	}

	public static String decodeUtf8(final byte[] input) {
		return decodeString(input, Charsets.UTF_8);
	}
}
