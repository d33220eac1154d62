package com.startapp.android.publish.codec.hex;

import com.startapp.android.publish.bloomfilter.PagedBitSet;

import java.io.DataInput;
import java.io.IOException;

/**
 * A bit set written as its word count (int) followed by its words (longs).
 */
public class DefaultDeserializer extends BitSetDeserializer {

	@Override
	protected PagedBitSet parse(final DataInput in) {
		try {
			final int wlen = in.readInt();
			final PagedBitSet bitSet = new PagedBitSet((long) wlen << 6);
			readPages(in, bitSet, wlen);
			return bitSet;
		} catch (final IOException e) {
			return null;
		}
	}
}
