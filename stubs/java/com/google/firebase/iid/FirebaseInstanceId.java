// Stand-in for com.google.firebase.iid.FirebaseInstanceId (Firebase), written from its callers
// com.dratalor.SplashScreenActivity and pushnotification.FirebaseMessageIDService. The token is
// generated locally (no push backend), and stays the same for the life of the process.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
