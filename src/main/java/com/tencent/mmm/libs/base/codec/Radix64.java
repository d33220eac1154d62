package com.tencent.mmm.libs.base.codec;

/**
 * Writes hex text in base 64 with the digits 0-9, a-z, A-Z, '-' and '_': each 3 hex digits
 * (12 bits) become 2 base-64 digits.
 */
public class Radix64 {
    private static final String DIGITS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ-_";

    public static String encode(String hex) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hex.length(); i += 3) {
            int value = Integer.parseInt(hex.substring(i, Math.min(i + 3, hex.length())), 16);
            sb.append(digitChar(value >> 6)).append(digitChar(value & 63));
        }
        return sb.toString();
    }

    /** The value 0..63 of a digit, or -1 when it is not one. */
    public static int digitValue(char c) {
        return DIGITS.indexOf(c);
    }

    public static char digitChar(int value) {
        return DIGITS.charAt(value);
    }
}
