package com.dratalor;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import android.os.Looper;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubserver.StubServer;

/**
 * Test helper: the replacement server of stubs/ in this JVM, with fresh state, on a free port that
 * the app's setting (the system property dratalor.server) is pointed at before the app reads it;
 * and a way to wait until the app's background tasks and the main looper have settled.
 */
public class TestServer {

	private static StubServer server;

	private static final ExecutorService POOL = Executors.newCachedThreadPool();
	private static final AtomicInteger IN_FLIGHT = new AtomicInteger();

	public static StubServer start() throws Exception {
		if (server == null) {
			int port;
			try (ServerSocket socket = new ServerSocket(0)) {
				port = socket.getLocalPort();
			}
			System.setProperty("dratalor.server", "http://127.0.0.1:" + port);
			server = StubServer.start(port);
		}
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

	// Runs the step while the replacement server lacks one operation of a kind ("SOAP", "JSON" or
	// "PAGES"), as when that operation's server is down; returns what the step returns.
	@SuppressWarnings("unchecked")
	public static <T> T without(String kind, String operation, Callable<T> step) throws Exception {
		Field f = StubServer.class.getDeclaredField(kind);
		f.setAccessible(true);
		Map<String, Object> ops = (Map<String, Object>) f.get(null);
		Object op = ops.remove(operation);
		try {
			return step.call();
		} finally {
			ops.put(operation, op);
		}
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
