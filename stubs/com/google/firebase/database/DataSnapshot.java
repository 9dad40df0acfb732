// Stand-in for the Realtime Database's DataSnapshot: the value at a location when it was read.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public Object getValue() {
        return value;
    }

    /** Maps the stored value onto the class through its properties, as the real client does. */
    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : FirebaseDatabase.MAPPER.convertValue(value, valueType);
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public boolean hasChild(String key) {
        return value instanceof Map && ((Map<?, ?>) value).containsKey(key);
    }

    public DataSnapshot child(String key) {
        return new DataSnapshot(ref.child(key), hasChild(key) ? ((Map<?, ?>) value).get(key) : null);
    }

    /**
     * Children come in write order; the real client orders them by key.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object key : ((Map<?, ?>) value).keySet()) {
                children.add(child(String.valueOf(key)));
            }
        }
        return children;
    }
}
