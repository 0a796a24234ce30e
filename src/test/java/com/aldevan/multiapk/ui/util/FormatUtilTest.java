/*
 * Checks FormatUtil's size strings, dp and sp conversions and URI parsing on an xhdpi
 * configuration with font scale 1.5.
 */
package com.aldevan.multiapk.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** FormatUtil at density 2 and font scale 1.5 (scaled density 3). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi", fontScale = 1.5f)
public class FormatUtilTest {

	@Test
	public void sizeStringIsWholeKibUnderOneMibElseOneDecimalMib() {
		assertEquals("0K", FormatUtil.getSizeString(1023));
		assertEquals("500K", FormatUtil.getSizeString(512000));
		assertEquals("1023K", FormatUtil.getSizeString(1048575));
		assertEquals("1M", FormatUtil.getSizeString(1048576));
		// Kilobytes are truncated but megabytes are rounded to one decimal: 1536000 / 1048576 is
		// about 1.46 and gives 1.5M.
		assertEquals("1.5M", FormatUtil.getSizeString(1536000));
		assertEquals("12.3M", FormatUtil.getSizeString(12897485));
	}

	@Test
	public void pixelsOfDipAndSpRoundAtSystemDensities() {
		assertEquals(3f, FormatUtil.pixOfDip(1.5f), 0f);
		// 10.3 dp times density 2 is 20.6, which rounds to 21.
		assertEquals(21f, FormatUtil.pixOfDip(10.3f), 0f);
		assertEquals(30f, FormatUtil.pixOfSp(10f), 0f);
	}

	@Test
	public void parseUriGivesUriOrNull() {
		assertEquals("example.org", FormatUtil.parseUri("http://example.org/jas-101_fw554").getHost());
		assertNull(FormatUtil.parseUri("http://example.org/a b"));
	}
}
