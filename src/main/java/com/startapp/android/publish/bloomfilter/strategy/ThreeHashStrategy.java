/*
 * Supplies the objects for the THREE strategy: a direct page reader, a default deserializer and a
 * builder configured with the hash count and bits per entry of the THREE type.
 */
package com.startapp.android.publish.bloomfilter.strategy;

import com.startapp.android.publish.bloomfilter.BloomFilterBuilder;
import com.startapp.android.publish.lib.bloomfilter.reader.DirectPageReader;
import com.startapp.android.publish.lib.bloomfilter.reader.PageReader;
import com.startapp.android.publish.codec.hex.BitSetDeserializer;
import com.startapp.android.publish.codec.hex.DefaultDeserializer;

class ThreeHashStrategy extends HashStrategy {

	private final PageReader reader;

	private final BitSetDeserializer deserializer;

	private final BloomFilterBuilder builder;

	ThreeHashStrategy() {
		// Built once for each instance; the getters return these same objects each time, so all
		// callers share one reader and one builder.
		reader = new DirectPageReader();
		deserializer = new DefaultDeserializer();
		builder = new BloomFilterBuilder(StrategyType.THREE.getHashCount(),
				StrategyType.THREE.getBitsPerEntry());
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
