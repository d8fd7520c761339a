// Stand-in for the Firebase Realtime Database (com.google.firebase:firebase-database):
// the error handed to ValueEventListener.onCancelled when the database file can't be read.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
