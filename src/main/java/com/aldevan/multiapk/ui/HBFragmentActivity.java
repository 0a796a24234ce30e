/*
 * Activity base class that reports page start/end and resume/pause to MobclickAgent under the
 * subclass's getActivityName. It also opens fragments inside SharedActivity by putting the
 * fragment class name in the EXT_FRAGMENT extra.
 */
package com.aldevan.multiapk.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;

public abstract class HBFragmentActivity extends FragmentActivity {


	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getActivityName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getActivityName());
		MobclickAgent.onResume(this);
	}

	/**
	 * 需要子类实现，返回当前Activity名称，友盟统计分析用
	 */
	public abstract String getActivityName();

	/**
	 * fragmentName must be a class name that Class.forName in SharedActivity can resolve, such as
	 * a top-level class's canonical name.
	 */
	public boolean startFragment(Activity context, String fragmentName) {
		Intent intent = new Intent();
		intent.putExtra(SharedActivity.EXT_FRAGMENT, fragmentName);
		return startFragmentByIntent(context, intent);
	}

	/**
	 * Returns false and starts nothing when the intent is null or lacks EXT_FRAGMENT. Otherwise it
	 * retargets the caller's own intent to SharedActivity, so any extras it carries, such as
	 * EXT_ARGUMENTS, travel along.
	 */
	public boolean startFragmentByIntent(Activity context, Intent intent) {
		boolean result = false;

		if (intent != null
				&& intent.getStringExtra(SharedActivity.EXT_FRAGMENT) != null) {
			intent.setClass(context, SharedActivity.class);
			context.startActivity(intent);
			result = true;
		}

		return result;
	}
}
