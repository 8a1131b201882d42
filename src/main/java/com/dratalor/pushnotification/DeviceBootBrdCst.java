/*
 * Re-arms a repeating alarm that sends a broadcast to PushNotificationBrdCst. It uses the
 * elapsed-realtime clock, fires one minute after this receiver runs, wakes the device and repeats
 * every StaticUtils.PUSH_NOTIFICATION_INTERVAL milliseconds.
 */
package com.dratalor.pushnotification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.dratalor.utils.StaticUtils;

public class DeviceBootBrdCst extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reschedule the repeating push notification check after boot
        Intent alarmIntent = new Intent(context, PushNotificationBrdCst.class);
        // The explicit target and request code 786786786 identify this PendingIntent, so
        // cancelling it below clears any alarm set earlier with the same pair before a new one is
        // added.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 786786786,
                alarmIntent, 0);
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // A failure to cancel is printed and ignored, so scheduling still goes ahead.
        try{am.cancel(pendingIntent);}catch (Exception ex){ex.printStackTrace();}
        // The first trigger is now + 60000 ms, which is one minute of elapsed time counted since
        // boot, sleep included.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + 60000L,
                StaticUtils.PUSH_NOTIFICATION_INTERVAL, pendingIntent);
    }
}
