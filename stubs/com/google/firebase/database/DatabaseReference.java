/*
 * Part of the replacement of the Firebase Realtime Database client (see FirebaseDatabase): a path
 * in the one in-memory database.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(FirebaseDatabase.segments(pathString));
        return new DatabaseReference(database, childPath);
    }

    public void setValue(Object value) {
        database.setValue(path, value);
    }

    /** Delivers the value now, and again after each change at, above or below this path. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    /** Stops the listener's deliveries, those already posted included. */
    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(listener);
    }
}
