// Stand-in for the Firebase Realtime Database (com.google.firebase:firebase-database):
// the value at one path of the JSON tree. A path absent from the tree gives a snapshot whose
// values are all null.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

public class DataSnapshot {

    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null && !value.isJsonNull();
    }

    /**
     * The whole path is one key here, so "a/b" is looked up as a single name, where the real
     * snapshot walks a then b.
     */
    public DataSnapshot child(String path) {
        return new DataSnapshot(childOf(value, path));
    }

    public <T> T getValue(Class<T> valueType) {
        return exists() ? new Gson().fromJson(value, valueType) : null;
    }

    /** Numbered children may be stored as a JSON array, as the database exports them. */
    static JsonElement childOf(JsonElement parent, String key) {
        if (parent != null && parent.isJsonObject()) {
            return parent.getAsJsonObject().get(key);
        }
        if (parent != null && parent.isJsonArray() && key.matches("\\d+")) {
            JsonArray array = parent.getAsJsonArray();
            int index = Integer.parseInt(key);
            return index < array.size() ? array.get(index) : null;
        }
        return null;
    }
}
