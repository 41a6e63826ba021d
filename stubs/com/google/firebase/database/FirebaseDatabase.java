// Stand-in for the Firebase Realtime Database client: a working replacement that keeps the one
// database in memory for the process, as no Firebase server can be had here.
package com.google.firebase.database;

import com.google.gson.JsonObject;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    final JsonObject root = new JsonObject();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** Addresses the node at a slash-separated path. */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
