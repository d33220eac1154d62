package com.tencent.mmm.libs.common.util;

/**
 * Empty checks on strings, and the "javascript:" prefix of the scripts that the SDK loads into its
 * pages. The base of the SDK's page URLs is not here: see {@link UrlUtils#getBaseUrl()}.
 */
public class StringChecks {

    private static final String SCRIPT_PREFIX = "javascript:";

    /** True when any of the strings is null or empty (also when none is given). */
    public static boolean isEmpty(String... values) {
        if (values == null || values.length == 0) {
            return true;
        }
        for (String value : values) {
            if (value == null || value.length() == 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAnyEmpty(String... values) {
        return isEmpty(values);
    }

    /** The trimmed string, or null when it is null or blank. */
    public static String emptyToNull(String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        return trimmed.length() == 0 ? null : trimmed;
    }

    public static String validOrNull(String value) {
        return emptyToNull(value);
    }

    public static String nonEmpty(String value) {
        return emptyToNull(value);
    }

    public static String normalize(String value) {
        return emptyToNull(value);
    }

    public static String sanitize(String value) {
        return emptyToNull(value);
    }

    public static String scriptPrefix() {
        return SCRIPT_PREFIX;
    }

    public static String getPrefix() {
        return SCRIPT_PREFIX;
    }
}
