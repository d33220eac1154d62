/*
 * Lets a caller turn a nested JSON object into a JsonPart whose type the subclass chooses, falling
 * back to an existing part.
 */
package com.tencent.mmm.libs.adsbase.storage.cache;

import org.json.JSONObject;

/** 새로 만든 JsonPart가 json을 받아들이면 그것을, 아니면 주어진 part를 돌려줍니다. */
public abstract class JsonEntryParser
{
    /**
     * A null json, a part that rejects it, or any exception from createPart or accepts returns
     * part unchanged.
     */
    final JsonPart parsePart(JSONObject json, JsonPart part) {
        try {
            if (json != null) {
                JsonPart parser = createPart();
                if (parser.accepts(json)) {
                    return parser;
                }
            }
        }
        catch (Throwable ignorable) {
        }
        return part;
    }

    protected abstract JsonPart createPart();
}
