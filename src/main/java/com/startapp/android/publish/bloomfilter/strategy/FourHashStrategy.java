/*
 * Supplies the objects for the FOUR strategy: a page reader that wraps a raw reader in a caching
 * one, plus a builder and a deserializer, both configured with the hash count and bits per entry
 * of the FOUR type.
 */
package com.startapp.android.publish.bloomfilter.strategy;

import com.startapp.android.publish.bloomfilter.BloomFilterBuilder;
import com.startapp.android.publish.lib.bloomfilter.reader.CachingPageReader;
import com.startapp.android.publish.lib.bloomfilter.reader.PageReader;
import com.startapp.android.publish.lib.bloomfilter.reader.RawPageReader;
import com.startapp.android.publish.codec.hex.BitSetDeserializer;
import com.startapp.android.publish.codec.hex.ParameterizedDeserializer;

class FourHashStrategy extends HashStrategy {

	private final PageReader reader;

	private final BitSetDeserializer deserializer;

	private final BloomFilterBuilder builder;

	FourHashStrategy() {

		// Created once for each strategy instance; getReader and getBuilder return these same
		// objects on every call.
		reader = new CachingPageReader(new RawPageReader());
		deserializer = new ParameterizedDeserializer(
				StrategyType.FOUR.getHashCount(),
				StrategyType.FOUR.getBitsPerEntry());
		builder = new BloomFilterBuilder(StrategyType.FOUR.getHashCount(),
				StrategyType.FOUR.getBitsPerEntry());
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
