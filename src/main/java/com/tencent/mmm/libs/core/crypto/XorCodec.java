/*
 * Encodes a string into lowercase hex and decodes it back by XOR-ing its UTF-8 bytes with a
 * repeating key stream. The key stream comes from hashing the caller's key. encode and decode
 * build that stream identically, and XOR undoes itself, so decode(encode(s, k), k) gives back s
 * with its outer whitespace trimmed. Neither method throws: encode answers "" and decode answers
 * null on bad input.
 */
package com.tencent.mmm.libs.core.crypto;

import com.tencent.mmm.libs.base.codec.HashUtil;
import com.tencent.mmm.libs.base.util.HexUtil;

import java.io.ByteArrayOutputStream;

public class XorCodec {

    /**
     * Null or blank data, or a null or empty key, yields "". Otherwise each byte becomes two hex
     * digits. For example, 0x41 ^ 0x30 = 0x71 gives "71", and 0x05 gives "5", which is padded to
     * "05". If anything throws mid-loop, the hex built so far is returned.
     */
    public static String encode(String data, String key) {
        String result;
        if (data == null) {
            result = "";
        } else {
            try {
                data = data.trim();
                if (data.length() == 0) {
                    return "";
                }
            } catch (Throwable ignored) {
            }
            if (key == null) {
                result = "";
            } else if (key.length() == 0) {
                result = "";
            } else {
                StringBuilder sb = new StringBuilder();
                try {
                    // The XOR key is built from two hashes taken over parts of the key's hash.
                    String hash = HashUtil.hash(key);
                    // The key's hash must be at least 20 characters long, or substring throws and
                    // the result is empty. The stream length is the UTF-8 byte count of both
                    // hashes together.
                    byte[] keyData = (HashUtil.hash(hash.substring(12)) + HashUtil.hash(hash.substring(0, 20))).getBytes("UTF-8");
                    byte[] dataBytes = data.getBytes("UTF-8");
                    int keySize = keyData.length;
                    int dataSize = dataBytes.length;
                    int keyIndex = 0;
                    for (int i = 0; i < dataSize; i++) {
                        String hex = Integer.toHexString((dataBytes[i] ^ keyData[keyIndex]) & 255);
                        if (hex == null) {
                            sb.append("00");
                        } else {
                            hex = hex.trim();
                            if (hex.length() == 1) {
                                sb.append("0").append(hex);
                            } else if (hex.length() == 0) {
                                sb.append("00");
                            } else {
                                sb.append(hex);
                            }
                        }
                        // The key index wraps around, so data longer than the stream reuses it
                        // from the start.
                        keyIndex = (keyIndex + 1) % keySize;
                    }
                } catch (Throwable ignored) {
                }
                result = sb.toString();
            }
        }
        return result;
    }

    /**
     * Returns null, not "", for null or blank data or a null or empty key. Input with an odd
     * number of characters makes charAt(i + 1) throw on the last pair, and the result stays null.
     */
    public static String decode(String data, String key) {
        String decoded = null;
        if (data == null) {
            return decoded;
        }
        try {
            data = data.trim();
            if (data.length() == 0) {
                return decoded;
            }
        } catch (Throwable ignored) {
        }
        if (key == null || key.length() == 0) {
            return decoded;
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try {
            String hash = HashUtil.hash(key);
            byte[] keyData = (HashUtil.hash(hash.substring(12)) + HashUtil.hash(hash.substring(0, 20))).getBytes("UTF-8");
            int keySize = keyData.length;
            int dataSize = data.length();
            int keyIndex = 0;
            int i = 0;
            while (i < dataSize) {
                char high = data.charAt(i);
                char low = data.charAt(i + 1);
                // Rebuilds one byte from two hex digits. For example, "71" gives 7 << 4 | 1 =
                // 0x71, and 0x71 ^ 0x30 = 0x41.
                buf.write((byte) ((HexUtil.hexValue(high) << 4 | HexUtil.hexValue(low)) ^ keyData[keyIndex]));
                keyIndex = (keyIndex + 1) % keySize;
                i += 2;
            }
            decoded = new String(buf.toByteArray(), "UTF-8");
        } catch (Throwable ignored) {
        }
        return decoded;
    }
}
