// Stand-in for com.google.firebase.FirebaseApp (Firebase), written from its caller
// com.dratalor.SplashScreenActivity. The push backend cannot be reached, so initialising only
// keeps the application context.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null)
            instance = new FirebaseApp(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
