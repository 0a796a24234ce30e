/*
 * Base of the Robolectric tests. Before each test it starts a local server and routes the JVM's
 * HTTP traffic to it as a proxy, and it stops the server after the test. Helpers step the main
 * looper until a condition holds, capture what is written to System.err while an action runs, and
 * build or start a SharedActivity that hosts a fragment named by class.
 */
package com.aldevan.multiapk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.aldevan.multiapk.ui.SharedActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Starts the stand-in server and points the JVM's HTTP proxy at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected StandInServer _server;

	@Before
	public void startServer() throws IOException {
		_server = StandInServer.start();
		// The app's usual URLs are kept; only the proxy changes, so the local server answers them.
		// A test can still overwrite the port after this, as BoardGridTest does to make loads
		// fail.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(_server.port()));
	}

	@After
	public void stopServer() {
		_server.stop();
	}

	/** Runs the main looper, its clock moving on, until done holds; fails after 10 s. */
	protected static void waitUntil(Callable<Boolean> done) throws Exception {
		// Wall time bounds the wait, while each round moves the looper's clock on 50 ms, so posted
		// delays fire long before the 10 s limit runs out.
		final long end = System.currentTimeMillis() + 10000;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			// The short real sleep gives work on other threads time to finish between rounds.
			Thread.sleep(10);
		}
	}

	/** What is logged while action runs: slf4j-simple writes to System.err. */
	protected static String logsOf(Callable<?> action) throws Exception {
		final PrintStream err = System.err;
		final ByteArrayOutputStream logs = new ByteArrayOutputStream();
		System.setErr(new PrintStream(logs, true));
		try {
			action.call();
		} finally {
			// Restored in finally, so an action that throws does not leave later output captured.
			System.setErr(err);
		}
		return logs.toString();
	}

	protected static Intent sharedIntent(Class<?> fragment, Bundle args) {
		// getName gives the binary class name, which SharedActivity uses to pick the fragment to
		// host; args may be null.
		return new Intent(RuntimeEnvironment.getApplication(), SharedActivity.class)
				.putExtra(SharedActivity.EXT_FRAGMENT, fragment.getName())
				.putExtra(SharedActivity.EXT_ARGUMENTS, args);
	}

	protected static SharedActivity startShared(Class<?> fragment, Bundle args) {
		return Robolectric.buildActivity(SharedActivity.class, sharedIntent(fragment, args)).setup().get();
	}
}
