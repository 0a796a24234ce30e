/*
 * Shows the given text in a toast of short duration for the given context.
 */
package com.aldevan.multiapk.ui.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	public static void showQuickToast(final Context context, final String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
