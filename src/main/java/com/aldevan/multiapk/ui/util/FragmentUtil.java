package com.aldevan.multiapk.ui.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.aldevan.multiapk.api.bean.Pin;
import com.aldevan.multiapk.ui.SharedActivity;
import com.aldevan.multiapk.ui.fragment.ImageViewPagerFragment;

import java.util.ArrayList;

public class FragmentUtil {
	public static boolean startFragment(final Activity context, final String fragment) {
		Intent intent = new Intent();
		intent.putExtra(SharedActivity.EXT_FRAGMENT, fragment);
		return startFragmentByIntent(context, intent);
	}
	
	/**
	 * Starts SharedActivity only when the EXT_FRAGMENT extra names a fragment; otherwise it starts
	 * nothing and returns false.
	 */
	public static boolean startFragmentByIntent(final Activity context, final Intent intent) {
		if (null != intent && null != intent.getStringExtra(SharedActivity.EXT_FRAGMENT)) {
			intent.setClass(context, SharedActivity.class);
			context.startActivity(intent);
			return true;
		}
		return false;
	}
	
	public static void startImageViewPager(final Activity activity, final int position, final ArrayList<Pin> pins) {
		Intent intent = new Intent();
		intent.putExtra(SharedActivity.EXT_FRAGMENT, ImageViewPagerFragment.class.getCanonicalName());
		
		Bundle bundle = new Bundle();
		bundle.putInt(ImageViewPagerFragment.POSITION, position);
		bundle.putSerializable(ImageViewPagerFragment.PINS, pins);
		intent.putExtra(SharedActivity.EXT_ARGUMENTS, bundle);
		
		// The result is ignored, since the EXT_FRAGMENT extra set above is always present.
		FragmentUtil.startFragmentByIntent(activity, intent);
	}
}
