// Stand-in for com.google.firebase.FirebaseApp (Firebase), written from its caller
// com.dratalor.SplashScreenActivity. The push backend cannot be reached, so initialising does
// nothing (the app ignores the returned instance).
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }
}
