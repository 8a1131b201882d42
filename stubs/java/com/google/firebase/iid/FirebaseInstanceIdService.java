// Stand-in for com.google.firebase.iid.FirebaseInstanceIdService (Firebase), written from its
// subclass com.dratalor.pushnotification.FirebaseMessageIDService: a Service whose
// onTokenRefresh() subclasses override. The local token never changes, so nothing calls it here.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
