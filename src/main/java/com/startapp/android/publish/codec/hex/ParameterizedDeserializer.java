package com.startapp.android.publish.codec.hex;

import com.startapp.android.publish.bloomfilter.PagedBitSet;

import java.io.DataInput;
import java.io.IOException;

/**
 * A bit set of the size that BloomFilterBuilder gives for the hash count and bits per entry,
 * written as its words (longs) alone.
 */
public class ParameterizedDeserializer extends BitSetDeserializer {
	private final int hashCount, bitsPerEntry;

	public ParameterizedDeserializer(final int hashCount, final int bitsPerEntry) {
		this.hashCount = hashCount;
		this.bitsPerEntry = bitsPerEntry;
	}

	@Override
	protected PagedBitSet parse(final DataInput in) {
		try {
			final PagedBitSet bitSet = new PagedBitSet(hashCount * bitsPerEntry);
			readPages(in, bitSet, bitSet.getWordLength());
			return bitSet;
		} catch (final IOException e) {
			return null;
		}
	}
}
