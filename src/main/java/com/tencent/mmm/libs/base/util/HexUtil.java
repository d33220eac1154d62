package com.tencent.mmm.libs.base.util;

/**
 * Hex digits.
 */
public class HexUtil {

    /** The value 0..15 of a hex digit, or -1 when it is not one. */
    public static int hexValue(char c) {
        return Character.digit(c, 16);
    }
}
