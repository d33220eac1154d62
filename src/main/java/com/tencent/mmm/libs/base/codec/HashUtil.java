package com.tencent.mmm.libs.base.codec;

import java.security.MessageDigest;

/**
 * Lower-case hex MD5 of a string's UTF-8 bytes (32 characters). A null string hashes as "".
 */
public class HashUtil {

    public static String hash(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest((text == null ? "" : text).getBytes("UTF-8")));
        } catch (Exception e) {
            return "";
        }
    }

    /** Lower-case hex of the bytes, two characters a byte. */
    public static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    public static String digest(String text) {
        return hash(text);
    }

    public static String convert(String text) {
        return hash(text);
    }

    public static String encode(String text) {
        return hash(text);
    }

    public static String string2MD5(String text) {
        return hash(text);
    }
}
