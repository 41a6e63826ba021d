// Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): one node of the
// in-memory tree, addressed by its path.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> keys = new ArrayList<>();

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, String.join("/", keys) + "/" + name);
    }

    /** Stores the object's fields as a tree at this node; null removes the node. */
    public void setValue(Object value) {
        synchronized (database.root) {
            JsonObject parent = database.root;
            for (String key : keys.subList(0, keys.size() - 1)) {
                JsonElement next = parent.get(key);
                if (next == null || !next.isJsonObject()) {
                    next = new JsonObject();
                    parent.add(key, next);
                }
                parent = next.getAsJsonObject();
            }
            String last = keys.get(keys.size() - 1);
            if (value == null) {
                parent.remove(last);
            } else {
                parent.add(last, new Gson().toJsonTree(value));
            }
        }
    }

    /** Answers once, on the main looper, with what the node holds now. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final DataSnapshot snapshot;
        synchronized (database.root) {
            JsonElement node = database.root;
            for (String key : keys) {
                node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
            }
            snapshot = new DataSnapshot(node == null ? null : node.deepCopy());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }
}
