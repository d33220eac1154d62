package com.tencent.mmm.libs.adsbase.download;

import com.tencent.mmm.libs.adsbase.storage.cache.JsonEntryParser;
import com.tencent.mmm.libs.adsbase.storage.cache.JsonPart;

public class SerializerManager extends JsonEntryParser {
    private static SerializerManager instance = null;

    public static synchronized SerializerManager getInstance() {
        try {
            if (instance == null) {
                instance = new SerializerManager();
            }
        } catch (Throwable t) {
        }
        return instance;
    }

    @Override
    protected JsonPart createPart() {
        return new TaskSerializer();
    }
}
