package com.aldevan.multiapk.ui;

import static org.junit.Assert.assertTrue;

import com.aldevan.multiapk.AppTestBase;
import com.aldevan.multiapk.ui.fragment.BoardListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Checks through captured logs that setting up a SharedActivity hosting BoardListFragment starts
 * page tracking for both the activity and the fragment, resumes the session and sets up the update
 * check, and that pausing ends both pages and pauses the session.
 */
public class AnalyticsTest extends AppTestBase {

	private static void assertLogged(String logs, String... lines) {
		for (String line : lines) {
			// Only presence is checked, not the order of the lines.
			assertTrue(line + " in " + logs, logs.contains(line));
		}
	}

	@Test
	public void pagesAndSessionsArePairedAndTheUpdateIsChecked() throws Exception {
		final ActivityController<SharedActivity> controller = Robolectric.buildActivity(SharedActivity.class,
				sharedIntent(BoardListFragment.class, null));
		assertLogged(logsOf(() -> controller.setup()), "onPageStart SharedActivity", "onResume SharedActivity",
				"onPageStart BoardListFragment", "setUpdateOnlyWifi false", "update check from SharedActivity");
		assertLogged(logsOf(() -> controller.pause()), "onPageEnd BoardListFragment", "onPageEnd SharedActivity",
				"onPause SharedActivity");
	}
}
