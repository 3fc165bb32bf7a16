// Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database, which
// no registry here serves). The server can't be had, so the database is a tree held in this
// process: a JSON tree keyed by '/'-separated paths.
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    // The root node is the entry "" of this holder, so a write to the root works like any other.
    private final JsonObject holder = new JsonObject();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    private static String[] keys(String path) {
        return ("/" + path).replaceAll("/+", "/").replaceAll("/$", "").split("/", -1);
    }

    synchronized JsonElement read(String path) {
        JsonElement node = holder;
        for (String key : keys(path)) {
            if (node == null || !node.isJsonObject()) {
                return null;
            }
            node = node.getAsJsonObject().get(key);
        }
        return node == null ? null : node.deepCopy();
    }

    // A null value removes the node, as setValue(null) does on the real database.
    synchronized void write(String path, JsonElement value) {
        String[] keys = keys(path);
        JsonObject parent = holder;
        for (int i = 0; i < keys.length - 1; i++) {
            JsonElement next = parent.get(keys[i]);
            if (next == null || !next.isJsonObject()) {
                next = new JsonObject();
                parent.add(keys[i], next);
            }
            parent = next.getAsJsonObject();
        }
        if (value == null) {
            parent.remove(keys[keys.length - 1]);
        } else {
            parent.add(keys[keys.length - 1], value);
        }
    }
}
