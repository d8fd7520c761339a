// Stand-in for the Firebase Kotlin entry point (com.google.firebase:firebase-common-ktx).
package com.google.firebase.ktx;

public final class Firebase {
    public static final Firebase INSTANCE = new Firebase();

    private Firebase() {
    }
}
