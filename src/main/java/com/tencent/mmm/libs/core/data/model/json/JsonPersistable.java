package com.tencent.mmm.libs.core.data.model.json;

/**
 * A model that saves itself to a JSON string and restores itself from one.
 */
public interface JsonPersistable {

    void restoreFromJson(String json);

    boolean isSavable();

    String saveToJson();
}
