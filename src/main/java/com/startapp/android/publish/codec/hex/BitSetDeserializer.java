/*
 * Reads a bit set from a hex string. The text is decoded to bytes and wrapped as a DataInput, then
 * handed to the subclass's parse, which can call readPages to fill the pages.
 */
package com.startapp.android.publish.codec.hex;

import com.startapp.android.publish.bloomfilter.PagedBitSet;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;

public abstract class BitSetDeserializer {

	private final HexCodec hexCodec;

	public BitSetDeserializer() {
		hexCodec = new HexCodec();

	}

	public PagedBitSet readBitSet(final String bloom_filter_data) {
		PagedBitSet bitSet;
		try {
			final byte[] decoded = hexCodec.decodeHex(bloom_filter_data);
			final DataInput in = openInput(decoded);
			bitSet = parse(in);
		} catch (final Exception e) {
			bitSet = null;
		}

		return bitSet;
	}

	protected void readPages(DataInput in, final PagedBitSet bitSet, long wlen)
			throws IOException {
		final int numPages = bitSet.getPageCount();
		for (int pageIndex = 0; pageIndex < numPages; pageIndex++) {
			long[] page = bitSet.getPage(pageIndex);
			// a page holds at most 4096 words
			for (int i = 0; i < 4096; i++) {
				// Reads big-endian longs page by page until wlen words have been read; with 4688
				// words, the second page receives 592.
				if (wlen-- > 0) {
					page[i] = in.readLong();
				} else {
					break;
				}
			}
		}
	}

	protected abstract PagedBitSet parse(DataInput in);

	protected DataInput openInput(final byte[] bloom_filter_data) {
		return new DataInputStream(new ByteArrayInputStream(bloom_filter_data));
	}

}
