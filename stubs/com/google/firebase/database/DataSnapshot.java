/*
 * Part of the replacement of the Firebase Realtime Database client (see FirebaseDatabase): the
 * value of a path at one moment.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DataSnapshot {

    private final FirebaseDatabase database;
    private final JsonElement value;

    DataSnapshot(FirebaseDatabase database, JsonElement value) {
        this.database = database;
        this.value = value;
    }

    /** The children in Firebase's key order: integer keys first, by value, then the others. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value == null || !value.isJsonObject()) {
            return children;
        }
        final JsonObject object = value.getAsJsonObject();
        List<String> keys = new ArrayList<>(object.keySet());
        Collections.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                Long x = integer(a), y = integer(b);
                if (x != null && y != null) {
                    return x.compareTo(y);
                }
                if (x != null || y != null) {
                    return x != null ? -1 : 1;
                }
                return a.compareTo(b);
            }
        });
        for (String key : keys) {
            children.add(new DataSnapshot(database, object.get(key)));
        }
        return children;
    }

    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : database.gson.fromJson(value, valueType);
    }

    private static Long integer(String key) {
        // Up to ten digits with an optional minus count as an integer here, so 9999999999 sorts
        // numerically in this stub; Firebase does so only for keys fitting a 32-bit integer.
        return key.matches("-?\\d{1,10}") ? Long.valueOf(key) : null;
    }
}
