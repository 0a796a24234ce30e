package com.aldevan.multiapk;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Base application: the network state and the screen size in pixels.
 */
public class AbsHBApp extends Application {

	public static AbsHBApp getInstance(Context context) {
		return (AbsHBApp) context.getApplicationContext();
	}

	/**
	 * True when the active network is WiFi.
	 */
	public boolean isWiFiState() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return null != info && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
