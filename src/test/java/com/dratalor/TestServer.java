package com.dratalor;

import static org.robolectric.Shadows.shadowOf;

import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import android.os.Looper;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.dratalor.utils.StaticUtils;

import stubserver.StubServer;

/**
 * Test helper: the replacement server of stubs/ in this JVM, on the address the app's setting
 * names, with fresh state; and a way to wait until the app's background tasks and the main looper
 * have settled.
 */
public class TestServer {

	private static final ExecutorService POOL = Executors.newCachedThreadPool();
	private static final AtomicInteger IN_FLIGHT = new AtomicInteger();

	public static StubServer start() throws Exception {
		// A test class that runs in another Robolectric sandbox has its own copy of these classes;
		// the server that copy started still holds the port, so it is stopped first.
		Object other = System.getProperties().get(StubServer.class.getName());
		if (other instanceof Runnable && other.getClass().getClassLoader() != TestServer.class.getClassLoader())
			((Runnable) other).run();
		StubServer server = StubServer.start(new URL(StaticUtils.SERVER).getPort());
		System.getProperties().put(StubServer.class.getName(), (Runnable) server::stop);
		server.reset();
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			IN_FLIGHT.incrementAndGet();
			POOL.execute(() -> {
				try {
					task.run();
				} finally {
					IN_FLIGHT.decrementAndGet();
				}
			});
		});
		return server;
	}

	// Runs the main looper until no background task is running and nothing is left to do now.
	public static void idle() throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (IN_FLIGHT.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle())
				return;
			Thread.sleep(20);
		}
		throw new AssertionError("background work did not settle");
	}
}
