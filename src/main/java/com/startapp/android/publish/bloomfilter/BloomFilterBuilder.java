/*
 * Builds a Bloom filter as a PagedBitSet from a list of strings. build sizes the set at hashCount
 * times bitsPerEntry bits. It then hashes the bytes of each string twice and sets hashCount
 * derived indexes, one in each equal slice of the set.
 */
package com.startapp.android.publish.bloomfilter;

import java.nio.ByteBuffer;
import java.util.List;

public class BloomFilterBuilder {

	private final int hashCount, bitsPerEntry;

	public BloomFilterBuilder(final int hashCount, final int bitsPerEntry) {
		this.hashCount = hashCount;
		this.bitsPerEntry = bitsPerEntry;
	}

	public PagedBitSet build(final List<String> bot_ips) {
		PagedBitSet bitSet = new PagedBitSet(hashCount * bitsPerEntry);
		ByteBuffer byteBuffer;
		for (final String ip : bot_ips) {
			// getBytes uses the platform default charset, so a string maps to the same bits only
			// under the same default charset.
			byteBuffer = ByteBuffer.wrap(ip.getBytes());
			insert(byteBuffer, bitSet);
		}
		return bitSet;
	}

	private void insert(final ByteBuffer byteBuffer, final PagedBitSet bitSet) {
		final long[] indexes = computeIndexes(byteBuffer, bitSet.capacity());
		for (final long index : indexes) {
			bitSet.set(index);
		}

	}

	private long[] computeIndexes(final ByteBuffer byteBuffer,
			final long capacity) {
		final long[] indexes = new long[hashCount];
		final long sliceCapacity = capacity / hashCount;
		final long hash1 = BloomHash.hash(byteBuffer, byteBuffer.position(),
				byteBuffer.remaining(), 0);
		final long hash2 = BloomHash.hash(byteBuffer, byteBuffer.position(),
				byteBuffer.remaining(), hash1);
		// each hash function sets one bit inside its own slice of the bit set
		for (int i = 0; i < hashCount; i++) {
			// For example, 4 hashes and 100 bits per entry ask for 400 bits, which round up to 7
			// words, so the capacity is 448 and each slice is 112; for i=2 the index falls in 224
			// to 335.
			indexes[i] = i * sliceCapacity
					+ Math.abs((hash1 + i * hash2) % sliceCapacity);
		}
		return indexes;
	}
}
