/*
 * Hashes length bytes starting at offset in 8-byte little-endian blocks, mixing each into h, then
 * folds in the remaining 0 to 7 bytes and finishes with shift-xor and multiply steps.
 */
package com.startapp.android.publish.bloomfilter;

import java.nio.ByteBuffer;

/**
 * Seeded 64-bit MurmurHash2 (MurmurHash64A) of a range of a buffer; the buffer's position is left
 * alone.
 */
class BloomHash {

	static long hash(final ByteBuffer buf, final int offset, final int length, final long seed) {
		final long m = 0xc6a4a7935bd1e995L;
		final int r = 47;
		long h = seed ^ (length * m);
		final int blocks = length / 8;
		for (int i = 0; i < blocks; i++) {
			long k = 0;
			// Bytes are taken from b = 7 down to 0, so the byte at the block's start ends up
			// lowest.
			for (int b = 7; b >= 0; b--) {
				k = (k << 8) | (buf.get(offset + i * 8 + b) & 0xffL);
			}
			k *= m;
			k ^= k >>> r;
			k *= m;
			h ^= k;
			h *= m;
		}
		final int tail = offset + blocks * 8;
		// For length 13, blocks is 1 and rest is 5, so the five bytes from offset + 8 are folded
		// in.
		final int rest = length & 7;
		if (rest > 0) {
			for (int b = rest - 1; b >= 0; b--) {
				h ^= (buf.get(tail + b) & 0xffL) << (8 * b);
			}
			h *= m;
		}
		h ^= h >>> r;
		h *= m;
		h ^= h >>> r;
		return h;
	}
}
