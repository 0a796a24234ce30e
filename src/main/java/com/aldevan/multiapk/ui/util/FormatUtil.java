/*
 * Static helpers that format byte counts as K or M strings, convert dp and sp to whole pixels
 * using the system display metrics, and parse URL strings into URIs.
 */
package com.aldevan.multiapk.ui.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.DecimalFormat;

public class FormatUtil {
	public static String getSizeString(int size){
		float s = ((float)size) / (0x01 << 20);
		// Below 1 MiB the size is shown as whole kilobytes, e.g. 524288 gives 512K; otherwise with
		// one decimal, e.g. 1572864 gives 1.5M.
		return s < 1.0 ? String.format("%dK", size >> 10) : new StringBuilder().append(new DecimalFormat("##.#").format(s)).append("M").toString();
	}
	
	public static float pixOfDip(float dip) {
		return Math.round(getDisplayMetrics().density * dip);
	}
	
	public static float pixOfSp(float sp) {
		return Math.round(getDisplayMetrics().scaledDensity * sp);
	}
	
	private static DisplayMetrics getDisplayMetrics() {
		return Resources.getSystem().getDisplayMetrics();
	}
	
	public static URI parseUri(final String url) {
        URI uri = null;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
        }
        // A malformed URL yields null instead of an exception.
        return uri;
    }
}
