// Stand-in for the Firebase Realtime Database (com.google.firebase:firebase-database):
// a path into the JSON tree that FirebaseDatabase reads from its file.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String[] path;

    DatabaseReference(FirebaseDatabase database, String[] path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        // A path with slashes stays one key, where the real child splits it into segments.
        String[] childPath = java.util.Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = pathString;
        return new DatabaseReference(database, childPath);
    }

    /**
     * Reads the tree once and delivers the value at this path on the main thread, or
     * onCancelled when the file can't be read.
     */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        JsonElement value;
        try {
            value = database.readTree();
        } catch (Exception e) {
            DatabaseError error = new DatabaseError(e.toString());
            mainThread.post(() -> listener.onCancelled(error));
            return;
        }
        for (String key : path) {
            value = DataSnapshot.childOf(value, key);
        }
        DataSnapshot snapshot = new DataSnapshot(value);
        mainThread.post(() -> listener.onDataChange(snapshot));
    }
}
