/*
 * Logs the current Firebase instance ID token under the tag "Not" when Firebase reports a refresh;
 * the token is not stored or sent anywhere here.
 */
package com.dratalor.pushnotification;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseMessageIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("Not", "Token [" + refreshedToken + "]");
    }
}
