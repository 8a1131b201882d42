/*
 * Fetches pending notifications for the stored user from the server and posts each one as a system
 * notification. onHandleIntent runs the fetch only when a network is available and blocks on
 * GeneratePushNotification. doInBackground sends the user id, parses the "notification" array,
 * downloads icons and images, and passes the list through BusIndiaDatabase.sInsertPushIds, whose
 * result is what gets posted. onPostExecute picks a builder by API level and posts each entry with
 * its list index as the id.
 */
package com.dratalor.pushnotification;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.dratalor.R;
import com.dratalor.SplashScreenActivity;
import com.dratalor.appconstant.AppPrefrences;
import com.dratalor.appconstant.NetworkStatus;
import com.dratalor.database.BusIndiaDatabase;
import com.dratalor.utils.BusIndiaHttp;
import com.dratalor.utils.StaticUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushNotificationService extends IntentService {


    public PushNotificationService() {
        // IntentService uses this string as the name of its worker thread.
        super("786");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // With no network nothing is fetched, and the intent finishes at once without posting.
        NetworkStatus networkStatus = new NetworkStatus(this.getApplicationContext());
        if (networkStatus.isNetworkAvailable()) {
            // The fetch runs in an AsyncTask; onHandleIntent waits for it, so the service is not
            // stopped before the request completes.
            try {
                // get() blocks the worker thread; an exception thrown by the task or by the wait
                // is printed, and the intent then ends.
                new GeneratePushNotification().execute().get();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Does the network and database work in doInBackground and builds and posts the notifications
     * in onPostExecute, which runs on the main thread.
     */
    private class GeneratePushNotification extends AsyncTask<String,Void,ArrayList<PushNotification>> {

        @Override
        protected void onPreExecute() {

            Log.e("Here", "Started");
        }

        /**
         * Returns the stored user id, trimmed, or an empty string when none is stored or it is
         * blank; the request is still sent with the empty value.
         */
        private String mGetOumId()
        {
            AppPrefrences appPrefrences = new AppPrefrences(PushNotificationService.this.getApplicationContext());
            String sOumId = "";
            if(appPrefrences.getUserId() != null && appPrefrences.getUserId().trim().length() > 0)
                sOumId= appPrefrences.getUserId();
            sOumId = sOumId.trim();
            return sOumId;
        }

        /**
         * Sends the user id to PUSH_NOTIFICATION and reads the "notification" array. It downloads
         * each entry's icon and image and returns the list from sInsertPushIds. Any exception,
         * whether network, bad JSON or a missing key, is printed and gives null, so nothing is
         * posted.
         */
        @Override
        protected ArrayList<PushNotification> doInBackground(String... strings) {

            // The request body holds a single field, for example {"oumid":"42"}.
            JSONObject oJsonObject = new JSONObject();
            try {
                oJsonObject.put("oumid", mGetOumId());


            BusIndiaHttp connection = new BusIndiaHttp();
            String result = "";

            Log.e("Oum", StaticUtils.PUSH_NOTIFICATION + oJsonObject);
                // The text returned here is checked against "error" below; any other text is
                // parsed as a JSON object.
                result = connection.establishHttpConnection(StaticUtils.PUSH_NOTIFICATION, oJsonObject);

            Log.e("result", "" + result);

            if(!result.equalsIgnoreCase("error")) {

                    JSONObject jsonObjext = new JSONObject(result);
                    JSONArray oNotificationArray = jsonObjext.getJSONArray("notification");
                    // An empty array falls through to return null, the same as a failure, so
                    // nothing is posted.
                    if(oNotificationArray.length() > 0) {

                        ArrayList<PushNotification> oNotificaitonsArray = new ArrayList<>();
                        for (int i = 0; i < oNotificationArray.length(); i++) {
                            Bitmap bitmapIcon = null;
                            // An absent "icon" or "image" reads as empty. getString throws if "id",
                            // "title" or "text" is absent, and the outer catch then drops the whole
                            // batch, not just this entry.
                            if (oNotificationArray.getJSONObject(i).optString("icon").trim().length() > 0) {
                                try {
                                    // getString is safe here because optString has just shown the
                                    // key holds non-blank text.
                                    URL url = new URL(oNotificationArray.getJSONObject(i).getString("icon").trim());
                                    // Downloads run one after another on this background thread; a
                                    // failed icon only leaves its bitmap null, and the entry is
                                    // still added.
                                    bitmapIcon = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                                } catch (MalformedURLException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            Bitmap bitmapImage = null;
                            if (oNotificationArray.getJSONObject(i).optString("image").trim().length() > 0) {
                                try {
                                    // A failed or undecodable image leaves bitmapImage null, which
                                    // later sends this entry to the plain, non-picture
                                    // notification path.
                                    URL url = new URL(oNotificationArray.getJSONObject(i).getString("image").trim());
                                    bitmapImage = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                                } catch (MalformedURLException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Each field is trimmed, so an id of " 7 " is stored as "7".
                            oNotificaitonsArray.add(new PushNotification(oNotificationArray.getJSONObject(i).getString("id").trim(),
                                    oNotificationArray.getJSONObject(i).getString("title").trim(),
                                    oNotificationArray.getJSONObject(i).getString("text").trim(),
                                    bitmapIcon,
                                    bitmapImage));
                        }
                        // onPostExecute posts the list that sInsertPushIds returns, not the parsed
                        // list itself.
                        return BusIndiaDatabase.GET_DB_Instance(PushNotificationService.this.getApplicationContext())
                                .sInsertPushIds(oNotificaitonsArray);
                    }
                }

            }catch (Exception ex){ex.printStackTrace();}
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(ArrayList<PushNotification> pushNotifications) {
            super.onPostExecute(pushNotifications);

            // A null or empty list posts nothing.
            if(pushNotifications != null && pushNotifications.size() > 0) {

                int currentapiVersion = Build.VERSION.SDK_INT;
                // API levels above 15 (ICE_CREAM_SANDWICH_MR1), so 16 and up, use the framework
                // Notification.Builder, with a big-picture layout when the entry has an image.
                if (currentapiVersion > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
                {
                    for(int i=0;i<pushNotifications.size();i++)
                    {
                        NotificationManager notificationManager;
                        Notification notification;
                        if(pushNotifications.get(i).sImage != null) {
                            Notification.Builder builder = new Notification.Builder(PushNotificationService.this.getApplicationContext());
                            builder.setSmallIcon(getNotificationIcon());
                            builder.setContentTitle(pushNotifications.get(i).sTitle);
                            builder.setContentText(pushNotifications.get(i).sText);
                            builder.setLargeIcon(pushNotifications.get(i).sIcon);
                            builder.setAutoCancel(true);
                            // DEFAULT_ALL turns on the default sound, vibration and lights.
                            builder.setDefaults(Notification.DEFAULT_ALL);
                            Intent intent = new Intent(PushNotificationService.this.getApplicationContext(), SplashScreenActivity.class);
                            // Every entry uses request code 0 with the same target, so all of them
                            // share one PendingIntent that opens SplashScreenActivity.
                            PendingIntent pi = PendingIntent.getActivity(PushNotificationService.this.getApplicationContext(), 0, intent, 0);
                            builder.setContentIntent(pi);
                            // Passing the builder attaches the style to it, so bp.build() builds
                            // through that builder; the expanded view shows the image with the
                            // title and uses the text as the summary.
                            Notification.BigPictureStyle bp = new Notification.BigPictureStyle(builder);
                            bp.bigLargeIcon(pushNotifications.get(i).sIcon);
                            bp.bigPicture(pushNotifications.get(i).sImage);
                            bp.setBigContentTitle(pushNotifications.get(i).sTitle);
                            bp.setSummaryText(pushNotifications.get(i).sText);

                            notificationManager = (NotificationManager) PushNotificationService.this.getSystemService(Context.NOTIFICATION_SERVICE);
                            // Both branches assign notificationManager and notification, so the
                            // notify call after the branch always has values.
                            notification = bp.build();
                        }
                        else
                        {
                            notificationManager = (NotificationManager) PushNotificationService.this.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                            Intent intent = new Intent(PushNotificationService.this.getApplicationContext(), SplashScreenActivity.class);
                            notification = new Notification.Builder(PushNotificationService.this.getApplicationContext())
                                    .setContentTitle(pushNotifications.get(i).sTitle)
                                    .setContentText(pushNotifications.get(i).sText)
                                    .setSmallIcon(getNotificationIcon()).setLargeIcon(pushNotifications.get(i).sIcon)
                                    .setContentIntent(PendingIntent.getActivity(PushNotificationService.this.getApplicationContext(), 0, intent, 0)).build();
                            // This chain did not set auto-cancel or defaults, so they are OR-ed
                            // onto the built notification.
                            notification.flags |= Notification.FLAG_AUTO_CANCEL;
                            notification.defaults |= Notification.DEFAULT_ALL;
                        }
                        // The list index is the notification id, so the second entry posts as id 1
                        // and replaces whatever id 1 a previous run left on screen.
                        notificationManager.notify(i, notification);
                    }
                } else if (currentapiVersion == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1
                        || currentapiVersion == Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

                    for(int i=0;i<pushNotifications.size();i++)
                    {
                        NotificationManager notificationManager;
                        Notification notification;

                            // This branch covers only API 14 and 15 and does not use the image
                            // bitmap.
                            notificationManager = (NotificationManager) PushNotificationService.this.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                            Intent notificationIntent = new Intent(PushNotificationService.this.getApplicationContext(), SplashScreenActivity.class);
                            notification = null;

                            // This check always passes here because the branch is reached only on
                            // API 14 or 15.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

                                // getNotification is the older name of build on the framework
                                // builder and is used for these API levels.
                                notification = new Notification.Builder(PushNotificationService.this.getApplicationContext())
                                        .setContentTitle(pushNotifications.get(i).sTitle)
                                        .setContentText(pushNotifications.get(i).sText)
                                        .setSmallIcon(R.drawable.ic_launcher)
                                        .setContentIntent(PendingIntent.getActivity(PushNotificationService.this.getApplicationContext(), 0, notificationIntent, 0))
                                        .setLargeIcon(pushNotifications.get(i).sIcon)
                                        .getNotification();
                            }

                        // notification is not null here, because the check above always assigns it
                        // in this branch.
                        notification.flags |= Notification.FLAG_AUTO_CANCEL;
                        notification.defaults |= Notification.DEFAULT_ALL;
                        notificationManager.notify(i, notification);
                    }
                } else {
                    // The remaining case, API below 14, uses NotificationCompat with title and
                    // text only, without the icon or image bitmaps.
                    for (int i = 0; i < pushNotifications.size(); i++) {
                        Intent intent = new Intent(PushNotificationService.this.getApplicationContext(), SplashScreenActivity.class);
                        NotificationManager notificationManager = (NotificationManager) PushNotificationService.this.getSystemService(Context.NOTIFICATION_SERVICE);

                        Notification notification = new NotificationCompat.Builder(PushNotificationService.this.getApplicationContext())
                                .setContentIntent(PendingIntent.getActivity(PushNotificationService.this.getApplicationContext(), 0, intent, 0))
                                .setSmallIcon(R.mipmap.ic_launcher)
                                .setContentTitle(pushNotifications.get(i).sTitle)
                                .setContentText(pushNotifications.get(i).sText)
                                .build();
                        notification.flags |= Notification.FLAG_AUTO_CANCEL;
                        notification.defaults |= Notification.DEFAULT_ALL;
                        notificationManager.notify(i, notification);
                    }
                }
            }
        }

        /**
         * Supplies the small icon for the API 16 and up branch; the other branches name their
         * icons directly.
         */
        public int getNotificationIcon() {
            return R.mipmap.ic_launcher;

        }
    }
}
