// Stand-in for the Firebase Realtime Database client. There is no database server here, so the
// data lives in this process: one tree of values by path, shared by every screen, so a host and a
// guest started in one process play each other. Objects are stored as maps of their getters, as
// the real client does, and listeners are called later on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final Map<String, Object> root = new LinkedHashMap<>();
    private final List<Query> listened = new ArrayList<>();
    private final List<ValueEventListener> listeners = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** A copy of the value at the path: a String, Number, Boolean, Map, or null. */
    synchronized Object read(String path) {
        Object node = root;
        for (String key : keys(path)) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        // Whole numbers come back as Integer when they fit, where the real client gives Long.
        return node == null ? null : MAPPER.convertValue(node, Object.class);
    }

    /** Stores the value (null removes it), then tells every listener above or below the path. */
    synchronized void write(String path, Object value) {
        put(root, keys(path), 0, value == null ? null : MAPPER.convertValue(value, Object.class));
        String changed = location(path);
        // Every listener above or below is called, even when its value did not change; the real
        // client calls only on a change.
        for (int i = 0; i < listened.size(); i++) {
            String at = location(listened.get(i).path);
            if (at.startsWith(changed) || changed.startsWith(at)) {
                post(listened.get(i), listeners.get(i), true);
            }
        }
    }

    /** Sets the value below node at keys[i..]; answers whether node is left empty. */
    @SuppressWarnings("unchecked")
    private static boolean put(Map<String, Object> node, String[] keys, int i, Object value) {
        String key = keys[i];
        if (i == keys.length - 1) {
            if (value == null) {
                node.remove(key);
            } else {
                node.put(key, value);
            }
            return node.isEmpty();
        }
        Object child = node.get(key);
        if (!(child instanceof Map)) {
            if (value == null) {
                return node.isEmpty();
            }
            child = new LinkedHashMap<String, Object>();
            node.put(key, child);
        }
        // The database keeps no empty nodes.
        if (put((Map<String, Object>) child, keys, i + 1, value)) {
            node.remove(key);
        }
        return node.isEmpty();
    }

    synchronized void listen(Query query, ValueEventListener listener) {
        listened.add(query);
        listeners.add(listener);
        post(query, listener, true);
    }

    /** Stops calling the listener for the query's location, including calls already posted. */
    synchronized void unlisten(Query query, ValueEventListener listener) {
        for (int i = listened.size() - 1; i >= 0; i--) {
            if (listeners.get(i) == listener && location(listened.get(i).path).equals(location(query.path))) {
                listened.remove(i);
                listeners.remove(i);
            }
        }
    }

    private synchronized boolean listening(ValueEventListener listener) {
        return listeners.contains(listener);
    }

    /**
     * Hands the listener the query's value as it is now, on the main thread, after this call; a
     * lasting listener only while it is still listening.
     */
    void post(Query query, final ValueEventListener listener, final boolean lasting) {
        final DataSnapshot snapshot = query.snapshot();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!lasting || listening(listener)) {
                    listener.onDataChange(snapshot);
                }
            }
        });
    }

    /** The path as "/a/b/", so that one location is above another when it is a prefix of it. */
    private static String location(String path) {
        return "/" + String.join("/", keys(path)) + "/";
    }

    static String[] keys(String path) {
        String trimmed = path.replaceAll("^/+|/+$", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/+");
    }
}
