package com.startapp.android.publish.bloomfilter.strategy;

/**
 * The Bloom filter layouts: the number of hashes and the bits that each hash's slice holds. ZERO is
 * the first layout, with a single hash.
 */
public enum StrategyType {
	ZERO(1, 1024),
	THREE(3, 1024),
	FOUR(4, 1024);

	private final int hashCount;
	private final int bitsPerEntry;

	StrategyType(final int hashCount, final int bitsPerEntry) {
		this.hashCount = hashCount;
		this.bitsPerEntry = bitsPerEntry;
	}

	public int getHashCount() {
		return hashCount;
	}

	public int getBitsPerEntry() {
		return bitsPerEntry;
	}
}
