package com.startapp.android.publish.lib.bloomfilter.reader;

/**
 * Reads each page as it is stored.
 */
public class RawPageReader implements PageReader {
}
