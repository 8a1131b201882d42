package com.dratalor.pushnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Target of the repeating alarm that DeviceBootBrdCst sets: each alarm starts
 * PushNotificationService, which fetches and posts the pending notifications.
 */
public class PushNotificationBrdCst extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, PushNotificationService.class));
	}
}
