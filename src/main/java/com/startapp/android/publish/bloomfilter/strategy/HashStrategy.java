package com.startapp.android.publish.bloomfilter.strategy;

import com.startapp.android.publish.bloomfilter.BloomFilterBuilder;
import com.startapp.android.publish.lib.bloomfilter.reader.PageReader;

/**
 * A Bloom filter layout: how its pages are read and how a filter is built.
 */
abstract class HashStrategy {

	abstract PageReader getReader();

	abstract BloomFilterBuilder getBuilder();
}
