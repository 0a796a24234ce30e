/*
 * Reads and writes string values in the private "jasmine" SharedPreferences file of the
 * application context, with a typed wrapper for the last view id.
 */
package com.aldevan.multiapk.ui.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.aldevan.multiapk.AppContext;

public class PreferencesUtil {
	private static final String PRE_NANME = "jasmine";
	
	public static Integer getLastViewId() {
		final String value = getKey("_last_view_id_");
		// Missing, empty or non-digit values give null. For example, "-3" gives null because the
		// minus sign is not a digit, while "42" gives 42. A digit string beyond the int range
		// makes parseInt throw.
		return !TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value) ? Integer.parseInt(value) : null;
	}
	
	public static boolean putLastViewId(final Integer value) {
		// A null id is stored as the text "null", which getLastViewId reads back as null.
		return putValue("_last_view_id_", String.valueOf(value));
	}
	
	public static String getKey(String key) {
		return AppContext.getInstance().getSharedPreferences(PRE_NANME, Context.MODE_PRIVATE).getString(key, null);
	}

	public static boolean putValue(final String key, final String value) {
		SharedPreferences.Editor shared = AppContext.getInstance().getSharedPreferences(PRE_NANME, Context.MODE_PRIVATE).edit();
		shared.putString(key, value);
		// commit writes synchronously and returns whether the write succeeded.
		return shared.commit();
	}
}
