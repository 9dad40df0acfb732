// Stand-in for the Realtime Database's Query: a location, optionally filtered to the children
// whose given child equals a value.
package com.google.firebase.database;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class Query {
    final FirebaseDatabase database;
    final String path;
    private final String orderBy;
    private final Object equalTo;
    private final boolean filtered;

    Query(FirebaseDatabase database, String path, String orderBy, Object equalTo, boolean filtered) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
        this.filtered = filtered;
    }

    /**
     * Children are not sorted by it, unlike the real client.
     */
    public Query orderByChild(String key) {
        return new Query(database, path, key, null, false);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderBy, value, true);
    }

    /** Calls the listener now, with the current value, and again after each write under it. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener);
        return listener;
    }

    /** Stops calling a listener that addValueEventListener added here. */
    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(this, listener);
    }

    /** Calls the listener once, with the current value. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.post(this, listener, false);
    }

    DataSnapshot snapshot() {
        Object value = database.read(path);
        if (filtered && value instanceof Map) {
            Map<String, Object> matches = new LinkedHashMap<>();
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                Object field = child.getValue() instanceof Map ? ((Map<?, ?>) child.getValue()).get(orderBy) : null;
                // Matched as text, so number 5 equals "5", unlike the real client.
                if (field != null && Objects.equals(String.valueOf(field), String.valueOf(equalTo))) {
                    matches.put(String.valueOf(child.getKey()), child.getValue());
                }
            }
            value = matches.isEmpty() ? null : matches;
        } else if (filtered) {
            value = null;
        }
        return new DataSnapshot(new DatabaseReference(database, path), value);
    }
}
