package com.startapp.android.publish.lib.bloomfilter.reader;

/**
 * Reads the pages in place.
 */
public class DirectPageReader implements PageReader {
}
