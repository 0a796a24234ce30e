/*
 * Round-trips the last view id through PreferencesUtil: unset and null read back as null, and "-5"
 * stored under _last_view_id_ also reads as null.
 */
package com.aldevan.multiapk.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferencesUtilTest {

	@Test
	public void lastViewIdRoundTrip() {
		assertNull(PreferencesUtil.getLastViewId());
		PreferencesUtil.putLastViewId(123);
		assertEquals(Integer.valueOf(123), PreferencesUtil.getLastViewId());
		PreferencesUtil.putLastViewId(null);
		assertNull(PreferencesUtil.getLastViewId());
		PreferencesUtil.putValue("_last_view_id_", "-5");
		assertNull(PreferencesUtil.getLastViewId());
	}
}
