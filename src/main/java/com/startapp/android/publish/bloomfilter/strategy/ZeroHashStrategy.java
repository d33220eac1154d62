/*
 * Supplies the objects for the ZERO strategy: a direct page reader, a default deserializer and a
 * builder configured with the hash count and bits per entry of the ZERO type.
 */
package com.startapp.android.publish.bloomfilter.strategy;

import com.startapp.android.publish.bloomfilter.BloomFilterBuilder;
import com.startapp.android.publish.lib.bloomfilter.reader.DirectPageReader;
import com.startapp.android.publish.lib.bloomfilter.reader.PageReader;
import com.startapp.android.publish.codec.hex.BitSetDeserializer;
import com.startapp.android.publish.codec.hex.DefaultDeserializer;

class ZeroHashStrategy extends HashStrategy {

	private final PageReader reader;

	private final BitSetDeserializer deserializer;

	private final BloomFilterBuilder builder;

	ZeroHashStrategy() {
		// Built once for each instance; the getters return these same objects each time, so all
		// callers share one reader and one builder.
		reader = new DirectPageReader();
		deserializer = new DefaultDeserializer();
		builder = new BloomFilterBuilder(StrategyType.ZERO.getHashCount(),
				StrategyType.ZERO.getBitsPerEntry());

	}

	@Override
	PageReader getReader() {
		return reader;
	}

	@Override
	BloomFilterBuilder getBuilder() {
		return builder;
	}

}
