/*
 * Wraps org.json's opt methods behind null checks on the object or array and on the key, so any
 * getter can be called on the result of parse even when parsing failed. Many methods are plain
 * aliases that forward to one getter or to put, so a change in behaviour belongs in the method
 * they forward to. The put methods swallow JSONException, so a failed write is silent.
 */
package com.tencent.mmm.libs.common.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON access that never fails on a missing key, a null object or bad input: each getter hands
 * back the given default. Only the long getters throw, when a value is present but not a number,
 * so that callers can fall back to the value's string form.
 */
public class JsonUtils {

    public static JSONObject parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            // Text that is not a JSON object, such as the array "[1]", gives null too; arrays go
            // through parseArray.
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject parseObject(String json) {
        return parse(json);
    }

    public static JSONArray parseArray(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            return null;
        }
    }

    public static String getString(JSONObject json, String key, String def) {
        // isNull is true both for a missing key and for an explicit JSON null, so {"a":null} gives
        // def rather than the text "null".
        if (json == null || key == null || json.isNull(key)) {
            return def;
        }
        // A value of another type comes back as its string form, so {"a":5} gives "5".
        return json.optString(key, def);
    }

    public static String optString(JSONObject json, String key, String def) {
        return getString(json, key, def);
    }

    public static String getString(JSONArray array, int index, String def) {
        // An index out of range also counts as null here and gives def.
        if (array == null || array.isNull(index)) {
            return def;
        }
        return array.optString(index, def);
    }

    public static String getStringAt(JSONArray array, int index, String def) {
        return getString(array, index, def);
    }

    public static String optString(JSONArray array, int index, String def) {
        return getString(array, index, def);
    }

    public static int getInt(JSONObject json, String key, int def) {
        if (json == null || key == null) {
            return def;
        }
        // A missing key, or a value that cannot be read as a number, gives def; a double such as
        // 3.9 or the string "3.9" is truncated to 3.
        return json.optInt(key, def);
    }

    public static int optInt(JSONObject json, String key, int def) {
        return getInt(json, key, def);
    }

    /** Throws NumberFormatException when the value is present but not a number. */
    public static long getLong(JSONObject json, String key, long def) {
        // A missing key or a JSON null returns def before any parsing.
        if (json == null || key == null || json.isNull(key)) {
            return def;
        }
        Object value = json.opt(key);
        if (value instanceof Number) {
            // A number is converted directly: 3.9 gives 3, and a double beyond the long range
            // saturates at Long.MAX_VALUE or Long.MIN_VALUE.
            return ((Number) value).longValue();
        }
        // Any other value, such as a string or a boolean, is parsed from its trimmed text.
        String text = String.valueOf(value).trim();
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            // Text that is not a whole long, such as "12.7" or "99999999999999999999", is read as
            // a double and cast, giving 12 and Long.MAX_VALUE; text such as "abc" or "true" throws
            // NumberFormatException from here.
            return (long) Double.parseDouble(text);
        }
    }

    public static long optLong(JSONObject json, String key, long def) {
        return getLong(json, key, def);
    }

    public static double getDouble(JSONObject json, String key, double def) {
        if (json == null || key == null) {
            return def;
        }
        // A string holding a number, such as "1.5", is parsed; other non-numbers give def.
        return json.optDouble(key, def);
    }

    public static boolean getBoolean(JSONObject json, String key, boolean def) {
        if (json == null || key == null) {
            return def;
        }
        // Besides real booleans, the strings "true" and "false" in any case are accepted; anything
        // else gives def.
        return json.optBoolean(key, def);
    }

    public static boolean optBoolean(JSONObject json, String key, boolean def) {
        return getBoolean(json, key, def);
    }

    public static JSONObject getJsonObject(JSONObject json, String key, JSONObject def) {
        if (json == null || key == null) {
            return def;
        }
        // A value of another type, an array for instance, gives null here and so def.
        JSONObject value = json.optJSONObject(key);
        return value != null ? value : def;
    }

    public static JSONObject getJSONObject(JSONObject json, String key, JSONObject def) {
        return getJsonObject(json, key, def);
    }

    public static JSONObject getJson(JSONObject json, String key, JSONObject def) {
        return getJsonObject(json, key, def);
    }

    public static JSONObject optJSONObject(JSONObject json, String key, JSONObject def) {
        return getJsonObject(json, key, def);
    }

    public static JSONObject getJsonObject(JSONArray array, int index, JSONObject def) {
        if (array == null) {
            return def;
        }
        // An index out of range or an element that is not an object gives def.
        JSONObject value = array.optJSONObject(index);
        return value != null ? value : def;
    }

    public static JSONObject getJSONObjectAt(JSONArray array, int index, JSONObject def) {
        return getJsonObject(array, index, def);
    }

    public static JSONObject getObjectAt(JSONArray array, int index, JSONObject def) {
        return getJsonObject(array, index, def);
    }

    public static JSONArray getJsonArray(JSONObject json, String key, JSONArray def) {
        if (json == null || key == null) {
            return def;
        }
        JSONArray value = json.optJSONArray(key);
        return value != null ? value : def;
    }

    public static JSONArray getJSONArray(JSONObject json, String key, JSONArray def) {
        return getJsonArray(json, key, def);
    }

    public static JSONArray getArray(JSONObject json, String key, JSONArray def) {
        return getJsonArray(json, key, def);
    }

    public static JSONArray optJSONArray(JSONObject json, String key, JSONArray def) {
        return getJsonArray(json, key, def);
    }

    public static void put(JSONObject json, String key, Object value) {
        if (json == null || key == null) {
            return;
        }
        try {
            // A null value removes the key; a NaN or infinite number throws JSONException, which
            // is dropped, so the old value stays.
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public static void putValue(JSONObject json, String key, Object value) {
        put(json, key, value);
    }

    public static void putObject(JSONObject json, String key, Object value) {
        put(json, key, value);
    }

    public static void putString(JSONObject json, String key, String value) {
        put(json, key, value);
    }

    public static void putInt(JSONObject json, String key, int value) {
        put(json, key, value);
    }
}
