// Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): the value of a node
// at the time it was read.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {
    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    /** Converts the node to the type asked, or gives null for an empty node. */
    public <T> T getValue(Class<T> type) {
        return value == null || value.isJsonNull() ? null : new Gson().fromJson(value, type);
    }
}
