/*
 * Splash screen that shows the welcome layout, syncs the feedback agent, turns off automatic
 * activity duration tracking and initializes the push manager. After a 1.5 second delay it opens
 * PinListFragment in SharedActivity and finishes.
 */
package com.aldevan.multiapk.ui;

import android.os.Bundle;
import android.os.Handler;

import com.igexin.sdk.PushManager;
import com.aldevan.mtmw.R;
import com.aldevan.multiapk.ui.fragment.PinListFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

public class WelcomeActivity extends HBFragmentActivity {

    protected Handler _handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        new FeedbackAgent(this).sync();

        // For Statistics
        MobclickAgent.openActivityDurationTrack(false);
        // 应用启动,个推进行初始化
        PushManager.getInstance().initialize(getApplicationContext());

        // Created in onCreate on the main thread, so the posted runnable also runs on the main
        // thread. It must exist before onStart posts to it.
        _handler = new Handler();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Posted on every start and cleared in onStop, so the delay restarts from 1500 ms each
        // time the screen becomes visible.
        _handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startFragment(WelcomeActivity.this, PinListFragment.class.getCanonicalName());
                // Finishing removes the splash from the back stack, so back from the pin list does
                // not return here.
                finish();
            }
        }, 1500);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving before the delay ends cancels the pending open; onStart posts it again.
        _handler.removeCallbacksAndMessages(null);
    }

    @Override
    public String getActivityName() {
        return WelcomeActivity.class.getSimpleName();
    }
}
