/*
 * Shared machinery for codecs that map fixed-size units of input to units of output. decode drives
 * the subclass's process over a CodecState, whose buffer collects output between readPos and pos.
 * process is called once with the data and then with a negative length to mark end of input, and
 * the buffered output is then drained.
 */
package com.startapp.android.publish.codec.base;

import java.util.Arrays;

public abstract class BaseNCodec {

	protected final byte PAD = (byte) '=';

    protected final int lineLength;

	private final int unitLength, unitDecodedSize;

	private final int lineSeparatorLength;

    static class CodecState {
		byte[] buffer;

		int readPos;

		int pos;

		int currentLinePos;

		int modulus;

		boolean eof;

		int ibitWorkArea;

		long lbitWorkArea;

		@Override
		public String toString() {
			return String
					.format("%s[buffer=%s, currentLinePos=%s, eof=%s, ibitWorkArea=%s, lbitWorkArea=%s, modulus=%s, pos=%s, readPos=%s]",
							this.getClass().getSimpleName(),
							Arrays.toString(buffer), Integer
									.valueOf(currentLinePos), Boolean
									.valueOf(eof), Integer.valueOf(ibitWorkArea),
							Long.valueOf(lbitWorkArea), Integer
									.valueOf(modulus), Integer.valueOf(pos),
							Integer.valueOf(readPos));
		}
	}

	protected BaseNCodec(final int unitLength, final int unitDecodedSize,
			final int lineLength, final int lineSeparatorLength) {

		this.unitLength = unitLength;
		this.unitDecodedSize = unitDecodedSize;
		// The line length is rounded down to a multiple of unitDecodedSize, and 0 turns line
		// breaking off; for example, 75 with a unit of 4 becomes 72.
		this.lineLength = (lineLength > 0 && lineSeparatorLength > 0) ? (lineLength / unitDecodedSize)
				* unitDecodedSize
				: 0;
		this.lineSeparatorLength = lineSeparatorLength;
	}

	int available(final CodecState context) {
		return context.buffer != null ? context.pos - context.readPos : 0;
	}

	protected int getDefaultBufferSize() {
		return 8 * 1024;
	}

	private byte[] resizeBuffer(final CodecState context) {
		if (context.buffer == null) {
			context.buffer = new byte[getDefaultBufferSize()];
			context.pos = 0;
			context.readPos = 0;
		} else {
			byte[] b = new byte[context.buffer.length * 2];
			System.arraycopy(context.buffer, 0, b, 0, context.buffer.length);
			context.buffer = b;
		}
		return context.buffer;
	}

	protected byte[] ensureBuffer(final int avail, final CodecState context) {
		// Grows at most once per call: a null buffer gets 8192 bytes with both positions reset,
		// and any other buffer doubles in size while keeping its bytes.
		if (context.buffer == null || context.buffer.length < context.pos + avail) {
			return resizeBuffer(context);
		}
		return context.buffer;
	}

	int drain(final byte[] b, final int bPos, final int bAvailable,
			final CodecState context) {
		if (context.buffer != null) {
			int len = Math.min(available(context), bAvailable);
			System.arraycopy(context.buffer, context.readPos, b, bPos, len);
			context.readPos += len;
			// Once every buffered byte has been read, the buffer is dropped, so the next
			// ensureBuffer starts again at position 0.
			if (context.readPos >= context.pos) {
				context.buffer = null;
			}
			return len;
		}
		// With nothing buffered, -1 signals that end of input was reached and 0 signals that more
		// may follow.
		return context.eof ? -1 : 0;
	}

	abstract void process(final byte[] input, final int bPos,
			final int bAvailable, final CodecState context);

	public byte[] decode(final byte[] pArray) {
		if (pArray == null || pArray.length == 0) {
			// Null and empty input are returned as the same reference, not as a new array.
			return pArray;
		}
		final CodecState context = new CodecState();
		process(pArray, 0, pArray.length, context);
		process(pArray, 0, -1, context); // Notify decoder of EOF.
		final byte[] result = new byte[context.pos - context.readPos];
		this.drain(result, 0, result.length, context);
		return result;
	}

	protected boolean containsAlphabetOrPad(final byte[] arrayOctet) {
		if (arrayOctet == null) {
			return false;
		}
		for (final byte element : arrayOctet) {
			if (PAD == element || isInAlphabet(element)) {
				return true;
			}
		}
		return false;
	}

	protected abstract boolean isInAlphabet(byte octet);

	public long getEncodedLength(final byte[] pArray) {
		// For example, unitLength 3, unitDecodedSize 4 and 10 bytes give 4 units, which is 16
		// bytes; a lineLength of 76 with a 2-byte separator then adds one separator, for 18.
		long len = (long) ((pArray.length + unitLength - 1) / unitLength)
				* unitDecodedSize;
		if (lineLength > 0) {
			len += ((len + lineLength - 1) / lineLength) * lineSeparatorLength;
		}
		return len;
	}
}
