/*
 * Generic host that builds one fragment by reflection from the class name in the EXT_FRAGMENT
 * extra. It passes the EXT_ARGUMENTS bundle to that fragment and adds it over the whole content
 * area. On recreation it only looks the restored fragment up again by tag. Back presses go to the
 * fragment first when it implements OnBackListener.
 */
package com.aldevan.multiapk.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class SharedActivity extends HBFragmentActivity {

    public static final String EXT_FRAGMENT = "_fragment_";
    public static final String EXT_ARGUMENTS = "_arguments_";
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // The fragment manager has restored the hosted fragment with its arguments.
            fragment = getSupportFragmentManager().findFragmentByTag("");
            return;
        }

        // A null or unloadable name leaves fragment null, so the activity shows nothing and back
        // behaves normally.
        fragment = getOrCreateFragment(getIntent().getStringExtra(EXT_FRAGMENT));

        if (fragment != null) {
            fragment.setArguments(getIntent().getBundleExtra(EXT_ARGUMENTS));

            // The tag used here must match the one looked up on restore, or fragment stays null
            // after recreation and back handling bypasses it.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "").commit();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour runs only when there is no fragment, it is not an
        // OnBackListener, or its onBack returns false.
        if (fragment == null || !(fragment instanceof OnBackListener)
                || !((OnBackListener) fragment).onBack()) {
            super.onBackPressed();
        }
    }

    private Fragment getOrCreateFragment(String clsname) {
        Fragment fragment = null;

        if (clsname != null) {
            try {
                // The class needs an accessible no-argument constructor for newInstance. Each
                // listed failure is printed and yields null.
                Class<?> cls = Class.forName(clsname);
                fragment = (Fragment) cls.newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return fragment;
    }

    @Override
    public String getActivityName() {
        return SharedActivity.class.getSimpleName();
    }
}
