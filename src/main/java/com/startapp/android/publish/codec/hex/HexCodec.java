/*
 * Converts between hex text and bytes, with two hex digits per byte.
 */
package com.startapp.android.publish.codec.hex;

class HexCodec {

	byte[] decodeHex(final String data) {

		final byte[] out;

		if (hasOddLength(data)) {
			// Odd-length input gives null instead of bytes; a non-hex digit makes parseInt throw.
			out = null;
		} else {
			out = new byte[data.length() / 2];
			final char[] hexChars = data.toCharArray();

			for (int i = 0; i < hexChars.length; i += 2) {
				final StringBuilder sb = new StringBuilder(2);
				sb.append(hexChars[i]).append(hexChars[i + 1]);
				out[i / 2] = (byte) Integer.parseInt(sb.toString(), 16);
			}
		}

		return out;
	}

	private boolean hasOddLength(final String data) {
		return 0 != data.length() % 2;
	}

	String encodeHex(final byte[] data) {
		final StringBuilder builder = new StringBuilder();
		for (final byte anInput : data) {
			// Masking with 0xFF keeps negative bytes at two digits, so -1 becomes ff.
			builder.append(String.format("%02x", anInput & 0xFF));
		}
		return builder.toString();

	}
}
