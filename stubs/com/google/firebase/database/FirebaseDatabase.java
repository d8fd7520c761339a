// Stand-in for the Firebase Realtime Database (com.google.firebase:firebase-database):
// serves the JSON tree in the file named by the system property "satellite.database.file"
// (for example stubs/database-sample.json). The file is read again on every request.
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FirebaseDatabase {

    /** The system property naming the JSON file the database serves. */
    private static final String FILE_PROPERTY = "satellite.database.file";

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new String[0]);
    }

    JsonElement readTree() throws IOException {
        // The property is read again on every call, so changing it sends later reads to another
        // file; the real database reads from its server instead.
        String file = System.getProperty(FILE_PROPERTY);
        if (file == null) {
            throw new FileNotFoundException("system property " + FILE_PROPERTY + " is not set");
        }
        try (Reader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }
}
