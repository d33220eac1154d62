package com.tencent.mmm.libs.base.codec;

import java.security.MessageDigest;

/**
 * Lower-case hex MD5 of a string's UTF-8 bytes (32 characters). A null string hashes as "".
 */
public class HashUtil {

    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((text == null ? "" : text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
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
