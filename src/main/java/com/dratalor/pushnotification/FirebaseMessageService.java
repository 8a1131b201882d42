/*
 * Turns each incoming Firebase message into one system notification. It reads the "title", "body"
 * and "image" keys of the data payload and downloads the image on the calling thread to use as the
 * large icon and big picture. It then posts the result under the fixed id 1410, with a one-shot
 * intent that opens SplashScreenActivity, so each newer message replaces the notification shown
 * before it.
 */
package com.dratalor.pushnotification;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dratalor.R;
import com.dratalor.SplashScreenActivity;

import java.io.IOException;
import java.net.URL;

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
public class FirebaseMessageService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {

        Log.d("Msg","Message received [" + message + "]");
        Log.d("Msg","Body!!!!!!!! received [" + message.getData().get("image") + "]");
        Intent intent = new Intent(this, SplashScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_ONE_SHOT lets this pending intent fire only once; its request code 1410 is separate
        // from the notification id even though the numbers match.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1410,
                intent,PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The bitmap stays null if the download or the decode gives nothing, and the notification
        // is then posted without a picture.
        Bitmap bitmap = null;
        try {
            // A missing "image" key makes the URL constructor throw MalformedURLException, which
            // is an IOException, so the catch below handles it as well.
            URL url = new URL(message.getData().get("image"));
            bitmap = BitmapFactory.decodeStream(url.openConnection() .getInputStream());
        } catch(IOException  e) {
            System.out.println(e);
        }

        // The second setStyle call replaces the BigTextStyle, so only the BigPictureStyle reaches
        // the built notification.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher) //your app icon
                .setContentTitle(message.getData().get("title"))
                .setContentText(message.getData().get("body"))
                .setAutoCancel(true)
                .setLargeIcon(bitmap)
                .setStyle(new NotificationCompat.BigTextStyle().
                        bigText(message.getData().get("title")))
                .setStyle(new NotificationCompat.BigPictureStyle()
                        .bigPicture(bitmap)
                        .bigLargeIcon(bitmap))
                .setSound(defaultSoundUri)
                .setVibrate(new long[] {1000, 1000, 1000, 1000, 1000})
                .setContentIntent(pendingIntent);

                NotificationManager notificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);

        int notificationID = 1410;
        // Posting with an id that is already shown updates that notification in place instead of
        // adding a new one.
        notificationManager.notify(notificationID /* ID of notification */, notificationBuilder.build());
    }
}
