package com.startapp.android.publish.codec.base;

import java.nio.charset.Charset;

/**
 * The charsets the codecs use.
 */
class Charsets {
	static final Charset UTF_8 = Charset.forName("UTF-8");
}
