// Stand-in for the Firebase Realtime Database (com.google.firebase:firebase-database):
// the listener that receives the value at a reference, or the reason it could not be read.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
