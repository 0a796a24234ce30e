/*
 * Checks SharedActivity as a host: after a recreate with saved state it still holds exactly one
 * fragment of the named class with its arguments, and back presses go to the fragment first,
 * finishing the activity only when the fragment does not handle them. An unknown class name leaves
 * the activity empty.
 */
package com.aldevan.multiapk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldevan.multiapk.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** SharedActivity: the generic host of a fragment named by class. */
public class SharedActivityTest extends AppTestBase {
	public static class BackFragment extends Fragment implements OnBackListener {
		/**
		 * Static, because the framework creates the hosted instance itself, and recreate makes yet
		 * another one; the test steers and counts whichever instance is active.
		 */
		static boolean _handles;
		static int _asked;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return new View(getActivity());
		}

		@Override
		public boolean onBack() {
			_asked++;
			return _handles;
		}
	}

	@Test
	public void hostsNamedFragmentWithArgumentsAndAsksItOnBack() {
		Bundle args = new Bundle();
		args.putString("boardId", "302");
		// recreated with saved state, as on rotation: the restored fragment is the only one
		SharedActivity activity = Robolectric.buildActivity(SharedActivity.class, sharedIntent(BackFragment.class, args))
				.setup().recreate().get();
		// One child of the content view shows the restored fragment was not joined by a second,
		// newly added one.
		assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
		Fragment hosted = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
		assertTrue(hosted instanceof BackFragment);
		assertEquals("302", hosted.getArguments().getString("boardId"));
		// Reset, because static fields keep their values from any earlier test.
		BackFragment._asked = 0;
		BackFragment._handles = true;
		activity.onBackPressed();
		// The fragment answered true, so the activity handled nothing itself and keeps running.
		assertFalse(activity.isFinishing());
		BackFragment._handles = false;
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		// Two presses, both asked, whether the fragment took them or not.
		assertEquals(2, BackFragment._asked);
	}

	@Test
	public void unknownClassLeavesItEmptyAndBackFinishes() {
		SharedActivity activity = Robolectric.buildActivity(SharedActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SharedActivity.class)
						.putExtra(SharedActivity.EXT_FRAGMENT, "com.aldevan.multiapk.ui.NoSuchFragment")).setup().get();
		// A name that loads no class leaves no fragment and does not crash the setup.
		assertNull(activity.getSupportFragmentManager().findFragmentById(android.R.id.content));
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
