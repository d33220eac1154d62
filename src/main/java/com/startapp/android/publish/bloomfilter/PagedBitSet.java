/*
 * A fixed-size bit set stored as pages of up to 4096 longs, so no single array holds the whole
 * set. The constructor sizes all pages once, and set then ORs single bits into them.
 */
package com.startapp.android.publish.bloomfilter;

import java.io.Serializable;

public class PagedBitSet implements Serializable {

	private static final long serialVersionUID = -901334831550831262L;

	private static final int PAGE_SIZE = 4096;

	private final int pageCount;

	private final long[][] bits;

	private int wlen;

	public PagedBitSet(final long numBits) {
		this.wlen = wordsFor(numBits);
		// For example, 300000 bits need 4688 words: one full page of 4096 plus a last page of 592,
		// so pageCount is 2.
		int lastPageSize = wlen % PAGE_SIZE;
		int fullPageCount = wlen / PAGE_SIZE;

		pageCount = fullPageCount + (lastPageSize == 0 ? 0 : 1);
		bits = new long[pageCount][];
		for (int i = 0; i < fullPageCount; i++) {
			bits[i] = new long[PAGE_SIZE];
		}
		if (lastPageSize != 0) {
			bits[bits.length - 1] = new long[lastPageSize];
		}
	}

	long capacity() {
		return ((long) wlen) << 6;

	}

	void set(final long bitIndex) {

		final int wordIndex = wordIndex(bitIndex);

		final int fullPageIndex = wordIndex / PAGE_SIZE;

		long[] page = bits[fullPageIndex];
		// Java uses only the low six bits of a long shift count, so this sets bit bitIndex mod 64
		// of the word.
		page[wordIndex % PAGE_SIZE] |= (1L << bitIndex);
	}

	private int wordIndex(final long bitIndex) {
		final int wordIndex = (int) (bitIndex >> 6);
		// grow allocates nothing; it only runs an assert, and only when assertions are enabled,
		// before wlen is raised.
		if (wordIndex >= wlen) {
			grow(bitIndex + 1);
			wlen = wordIndex + 1;
		}
		return wordIndex;
	}

	private void grow(final long nbits) {
		checkNotGrowing(wordsFor(nbits));
	}

	private int wordsFor(final long nbits) {
		// Rounds up to whole 64-bit words, so 64 bits give 1 word and 65 give 2.
		return (int) ((nbits - 1 >>> 6) + 1);
	}

	private void checkNotGrowing(final int items2store) {
		assert items2store <= wlen : "Growing of paged bitset is not supported";
	}

	public int getWordLength() {
		return wlen;
	}

	public int getPageCount() {
		return pageCount;
	}
	
	public long[] getPage(final int pageIndex) {
		return bits[pageIndex];
	}
}
