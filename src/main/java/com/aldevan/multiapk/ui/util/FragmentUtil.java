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
		intent.putExtra("_fragment_", fragment);
		return startFragmentByIntent(context, intent);
	}
	
	/**
	 * Starts SharedActivity only when the "_fragment_" extra names a fragment; otherwise it starts
	 * nothing and returns false.
	 */
	public static boolean startFragmentByIntent(final Activity context, final Intent intent) {
		if (null != intent && null != intent.getStringExtra("_fragment_")) {
			intent.setClass(context, SharedActivity.class);
			context.startActivity(intent);
			return true;
		}
		return false;
	}
	
	public static void startImageViewPager(final Activity activity, final int position, final ArrayList<Pin> pins) {
		Intent intent = new Intent();
		intent.putExtra("_fragment_", ImageViewPagerFragment.class.getCanonicalName());
		
		// The keys "positon", "pins" and "_arguments_" must match exactly what the pager fragment
		// reads.
		Bundle bundle = new Bundle();
		bundle.putInt("positon", position);
		bundle.putSerializable("pins", pins);
		intent.putExtra("_arguments_", bundle);
		
		// The result is ignored, since the "_fragment_" extra set above is always present.
		FragmentUtil.startFragmentByIntent(activity, intent);
	}
}
