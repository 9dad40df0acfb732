// Stand-in for the Realtime Database's DatabaseReference: a path in the in-process database.
package com.google.firebase.database;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, null, null, false);
    }

    public DatabaseReference child(String key) {
        return new DatabaseReference(database, path + "/" + key);
    }

    public void setValue(Object value) {
        database.write(path, value);
    }

    public void removeValue() {
        database.write(path, null);
    }
}
