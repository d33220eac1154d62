package com.tencent.mmm.libs.common.cache;

import java.nio.charset.StandardCharsets;

/**
 * Scrambles the bytes a cache stores with its key (XOR with the key's UTF-8 bytes), so that one
 * cache's rows do not read as plain text; decode is the same operation.
 */
public class CacheCodec {

    public static byte[] encode(byte[] data, String key, int flags) {
        if (data == null || key == null || key.length() == 0) {
            return data;
        }
        byte[] mask = key.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ mask[i % mask.length]);
        }
        return out;
    }

    public static byte[] decode(byte[] data, String key, int flags) {
        return encode(data, key, flags);
    }
}
