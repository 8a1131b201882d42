/*
 * Tests the push-notification path end to end against the test server, using Robolectric shadows
 * for the alarm, notification and application services. Each poll fires the repeating alarm, lets
 * the main looper deliver its broadcast, and runs the started PushNotificationService
 * synchronously. It then counts the notification ids stored in the PUSHIDS table. The
 * notifications posted by that one poll are read back through titles(), which also requires every
 * content intent to open SplashScreenActivity. The second test delivers a push-service Intent
 * directly to FirebaseMessageService and waits for its notification to appear.
 */
package com.dratalor.pushnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

import com.dratalor.SplashScreenActivity;
import com.dratalor.TestServer;
import com.dratalor.appconstant.AppPrefrences;
import com.dratalor.database.BusIndiaDatabase;
import com.dratalor.utils.StaticUtils;
import com.google.firebase.messaging.FirebaseMessagingService;

import stubserver.StubServer;

/**
 * Push notifications: the boot receiver's alarm (J30), the polling service it leads to (J28) and a
 * message handed over by the push service (J29), against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private StubServer server;
	private Application app;
	private NotificationManager manager;
	private ShadowNotificationManager notifications;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		app = RuntimeEnvironment.getApplication();
		manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		notifications = shadowOf(manager);
		// Emptying PUSHIDS means no notification id from an earlier run counts as already seen, so
		// the first poll's stored count starts at zero.
		BusIndiaDatabase.GET_DB_Instance(app).mDeleteTable("PUSHIDS");
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	// the alarm goes off (it stays armed), its broadcast starts the service, which runs; returns how
	// many notification ids were stored when the service returned
	private long poll() throws Exception {
		// Clearing the posted notifications makes titles() report only what this poll posts.
		manager.cancelAll();
		alarms().fireAlarm(alarms().peekNextScheduledAlarm());
		// The alarm's broadcast is queued on the main looper, so the service is only started once
		// the looper has been idled.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(PushNotificationService.class.getName(), started.getComponent().getClassName());
		// handleIntent runs the service's work on the test thread, so its notifications and stored
		// ids exist when it returns.
		Robolectric.buildIntentService(PushNotificationService.class, started).create().handleIntent();
		// The row count is taken before TestServer.idle() runs.
		long stored = DatabaseUtils.queryNumEntries(BusIndiaDatabase.GET_DB_Instance(app).getReadableDatabase(), "PUSHIDS");
		TestServer.idle();
		return stored;
	}

	private List<String> titles() {
		List<String> titles = new ArrayList<>();
		for (Notification n : notifications.getAllNotifications()) {
			// Each notification's title is read from its extras, in the order the shadow returns
			// them.
			titles.add(n.extras.getString(Notification.EXTRA_TITLE));
			assertEquals(SplashScreenActivity.class.getName(),
					shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		}
		return titles;
	}

	@Test
	public void bootAlarmPollsServerAndPostsOnlyNewNotifications() throws Exception {
		// The demo user's id is saved first, so the push added next is addressed to the logged-in
		// user.
		new AppPrefrences(app).saveUserId(server.state.userByEmail("demo@dratalor.example").id);
		server.state.addPush("Your trip", "Reward points added.", new AppPrefrences(app).getUserId()).image =
				StaticUtils.IMAGES_BASE_URL + "drtc.gif";
		// This push is addressed to user "999", not to the logged-in user, and must never appear
		// among the titles.
		server.state.addPush("Someone else", "Not for this user.", "999");

		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
		assertEquals(StaticUtils.PUSH_NOTIFICATION_INTERVAL, alarm.getIntervalMs());
		// The repeating alarm must first fire exactly 60000 ms after the current elapsed time.
		assertEquals(SystemClock.elapsedRealtime() + 60000L, alarm.getTriggerAtMs());

		// the service stays until its fetch is done
		assertEquals(2, poll());
		assertEquals(List.of("Welcome to DRATALOR", "Your trip"), titles());
		// The notification posted under id 1 must use the big-picture template.
		assertEquals(Notification.BigPictureStyle.class.getName(),
				notifications.getNotification(1).extras.getString(Notification.EXTRA_TEMPLATE));

		server.state.addPush("Monsoon offer", "10% off this week.", null);
		poll();
		// Only the new push is posted, so pushes whose ids were stored by the first poll are not
		// shown again.
		assertEquals(List.of("Monsoon offer"), titles());
		poll();
		// With no new pushes on the server, a further poll posts nothing.
		assertEquals(List.of(), titles());
	}

	@Test
	public void messageFromPushServicePostsItsNotification() throws Exception {
		// Setting the package lets resolveService find the service declared for the messaging
		// action.
		Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(app.getPackageName())
				.putExtra("title", "Trip reminder").putExtra("body", "Your bus leaves at 18:05.").putExtra("image", "");
		ResolveInfo target = app.getPackageManager().resolveService(message, 0);
		assertEquals(FirebaseMessageService.class.getName(), target.serviceInfo.name);
		Robolectric.buildService(FirebaseMessageService.class, message).create().startCommand(0, 1);

		// The message is handled on a background thread, so the test checks every 20 ms for up to
		// 10 seconds until a notification appears.
		long end = System.currentTimeMillis() + 10000;
		while (notifications.size() == 0 && System.currentTimeMillis() < end)
			Thread.sleep(20);
		Notification n = notifications.getNotification(1410);
		assertEquals("Trip reminder", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Your bus leaves at 18:05.", n.extras.getString(Notification.EXTRA_TEXT));
		// titles() also requires this notification's content intent to open SplashScreenActivity.
		assertTrue(titles().contains("Trip reminder"));
	}
}
