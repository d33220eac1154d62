/*
 * One shared Random serves all callers.
 */
package com.tencent.mmm.libs.base.util;

import java.util.Random;

public class RandomUtil {

    private static final Random RANDOM = new Random();

    /** A random int in [0, bound). */
    public static int nextInt(int bound) {
        // bound must be positive, or nextInt throws IllegalArgumentException.
        return RANDOM.nextInt(bound);
    }
}
