package com.startapp.android.publish.lib.bloomfilter.reader;

/**
 * Keeps the pages that another reader read.
 */
public class CachingPageReader implements PageReader {
	private final PageReader reader;

	public CachingPageReader(final PageReader reader) {
		this.reader = reader;
	}
}
