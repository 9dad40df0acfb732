// Stand-in for the Realtime Database's DatabaseError. The in-process database never cancels a
// listener, so none is ever made.
package com.google.firebase.database;

public class DatabaseError {
}
