package com.aldevan.multiapk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevan.multiapk.AppTestBase;
import com.aldevan.multiapk.ui.fragment.PinListFragment;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WelcomeActivityTest extends AppTestBase {

	@Test
	public void splashOpensThePinListAfterADelay() throws Exception {
		final WelcomeActivity[] welcome = new WelcomeActivity[1];
		String logs = logsOf(() -> welcome[0] = Robolectric.buildActivity(WelcomeActivity.class).setup().get());
		assertTrue(logs, logs.contains("FeedbackAgent - sync"));
		assertTrue(logs, logs.contains("openActivityDurationTrack false"));
		assertTrue(logs, logs.contains("PushManager - initialize"));
		ViewGroup content = (ViewGroup) welcome[0].findViewById(android.R.id.content);
		assertEquals("Jasmine", ((TextView) content.getChildAt(0)).getText().toString());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertNull(shadowOf(welcome[0]).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Intent next = shadowOf(welcome[0]).getNextStartedActivity();
		assertEquals(SharedActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(PinListFragment.class.getCanonicalName(), next.getStringExtra(SharedActivity.EXT_FRAGMENT));
		assertTrue(welcome[0].isFinishing());
	}
}
