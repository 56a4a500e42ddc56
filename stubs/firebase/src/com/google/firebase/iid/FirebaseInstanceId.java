// Stand-in for Firebase Instance ID (firebase-iid): issues this app instance's push token.
package com.google.firebase.iid;

import java.util.UUID;

/**
 * Holds the token that identifies this app instance to the push service. The token is made once,
 * at the first request, and stays the same for the life of the process.
 */
public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;
    private String token;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
