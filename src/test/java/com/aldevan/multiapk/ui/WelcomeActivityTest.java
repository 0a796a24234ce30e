/*
 * Checks the welcome screen: setup starts feedback sync and push, leaves activity duration
 * tracking off, runs the UI source on the app's UI loop and shows "Jasmine" as its first view.
 * After a delay of more than 1000 ms and at most 1500 ms it opens a SharedActivity with
 * PinListFragment and finishes; stopping before then cancels that, and resuming starts the wait
 * again.
 */
package com.aldevan.multiapk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevan.multiapk.AppContext;
import com.aldevan.multiapk.AppTestBase;
import com.aldevan.multiapk.ui.fragment.PinListFragment;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class WelcomeActivityTest extends AppTestBase {

	@Test
	public void splashOpensThePinListAfterADelay() throws Exception {
		// An array holds the activity because the lambda can only write into captured objects, not
		// assign a local.
		final WelcomeActivity[] welcome = new WelcomeActivity[1];
		String logs = logsOf(() -> welcome[0] = Robolectric.buildActivity(WelcomeActivity.class).setup().get());
		assertTrue(logs, logs.contains("FeedbackAgent - sync"));
		assertTrue(logs, logs.contains("openActivityDurationTrack false"));
		assertTrue(logs, logs.contains("PushManager - initialize"));
		// The UI source must run its work on the same loop that AppContext exposes as the UI loop.
		assertSame(AppContext.getInstance().getUILoop(), AppContext.getInstance().getUiSource().exectionLoop());
		ViewGroup content = (ViewGroup) welcome[0].findViewById(android.R.id.content);
		assertEquals("Jasmine", ((TextView) content.getChildAt(0)).getText().toString());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// Nothing is started yet at 1000 ms, and by 1500 ms something is, so the delay falls
		// between them.
		assertNull(shadowOf(welcome[0]).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Intent next = shadowOf(welcome[0]).getNextStartedActivity();
		assertEquals(SharedActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(PinListFragment.class.getCanonicalName(), next.getStringExtra(SharedActivity.EXT_FRAGMENT));
		assertTrue(welcome[0].isFinishing());
	}

	@Test
	public void leavingBeforeTheDelayOpensNothingUntilItStartsAgain() {
		ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// Leaving before the delay ends cancels it: 2000 ms more start nothing and the activity is
		// not finishing.
		controller.pause().stop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertNull(shadowOf(controller.get()).peekNextStartedActivity());
		assertFalse(controller.get().isFinishing());

		controller.restart().resume();
		// After resuming, the full delay runs again, and 1500 ms is enough for it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertNotNull(shadowOf(controller.get()).getNextStartedActivity());
		// A second get returns null, so the delay opened exactly one activity.
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
	}
}
