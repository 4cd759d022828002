/*
 * Replacement of the Firebase Realtime Database client, which the registry doesn't serve and whose
 * server can't be reached here: one database, its JSON tree read once from the file that the
 * system property firebase.database.file names (default stubs/database.json) and kept in memory.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    final Gson gson = new Gson();
    private JsonObject root;
    private final Map<ValueEventListener, List<String>> listeners = new LinkedHashMap<>();

    private FirebaseDatabase(String file) {
        try (Reader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the database file " + file, e);
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase(System.getProperty("firebase.database.file", "stubs/database.json"));
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** The path's segments: split on '/', empty ones dropped, as Firebase does. */
    static List<String> segments(String path) {
        List<String> result = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                result.add(segment);
            }
        }
        return result;
    }

    synchronized void addListener(List<String> path, ValueEventListener listener) {
        listeners.put(listener, path);
        deliver(path, listener);
    }

    synchronized void removeListener(ValueEventListener listener) {
        listeners.remove(listener);
    }

    /** Writes value at path (null removes the node) and tells each listener at, above or below it. */
    synchronized void setValue(List<String> path, Object value) {
        JsonElement element = value == null ? null : gson.toJsonTree(value);
        if (path.isEmpty()) {
            root = element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } else if (element == null) {
            remove(root, path);
        } else {
            JsonObject parent = root;
            for (String segment : path.subList(0, path.size() - 1)) {
                JsonElement next = parent.get(segment);
                if (next == null || !next.isJsonObject()) {
                    next = new JsonObject();
                    parent.add(segment, next);
                }
                parent = next.getAsJsonObject();
            }
            parent.add(path.get(path.size() - 1), element);
        }
        for (Map.Entry<ValueEventListener, List<String>> entry : listeners.entrySet()) {
            List<String> listened = entry.getValue();
            int common = Math.min(listened.size(), path.size());
            if (listened.subList(0, common).equals(path.subList(0, common))) {
                deliver(listened, entry.getKey());
            }
        }
    }

    /** Removes the node at path, and the parents that it leaves empty. */
    private static void remove(JsonObject parent, List<String> path) {
        JsonElement child = parent.get(path.get(0));
        if (path.size() == 1) {
            parent.remove(path.get(0));
        } else if (child != null && child.isJsonObject()) {
            remove(child.getAsJsonObject(), path.subList(1, path.size()));
            if (child.getAsJsonObject().size() == 0) {
                parent.remove(path.get(0));
            }
        }
    }

    /** Posts the current value at path to the listener on the main thread, unless it is removed by then. */
    private void deliver(List<String> path, final ValueEventListener listener) {
        JsonElement node = root;
        for (String segment : path) {
            node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(segment) : null;
        }
        final DataSnapshot snapshot = new DataSnapshot(this, node == null ? null : node.deepCopy());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (FirebaseDatabase.this) {
                    if (!listeners.containsKey(listener)) {
                        return;
                    }
                }
                listener.onDataChange(snapshot);
            }
        });
    }
}
