package com.startapp.android.publish.lib.bloomfilter.reader;

/**
 * Reads the pages of a Bloom filter.
 */
public interface PageReader {
}
