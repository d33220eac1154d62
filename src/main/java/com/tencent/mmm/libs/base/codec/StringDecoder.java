package com.tencent.mmm.libs.base.codec;

/**
 * Stands where the SDK's hidden strings were decoded. The hidden strings were blanked and are not
 * decoded here: the data comes back as it is given, never null.
 */
public class StringDecoder {

    public static String decode(String data, String key, byte[] k) {
        return data == null ? "" : data;
    }
}
