// Stand-in for the analytics SDK (a remote service, not rebuilt): it only logs what it is given.
package com.umeng.analytics;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MobclickAgent {
    private static final Logger LOG = LoggerFactory.getLogger(MobclickAgent.class);

    public static void onPageStart(final String page) {
        LOG.info("onPageStart {}", page);
    }

    public static void onPageEnd(final String page) {
        LOG.info("onPageEnd {}", page);
    }

    public static void onResume(final Context context) {
        LOG.info("onResume {}", context.getClass().getSimpleName());
    }

    public static void onPause(final Context context) {
        LOG.info("onPause {}", context.getClass().getSimpleName());
    }

    public static void openActivityDurationTrack(final boolean enabled) {
        LOG.info("openActivityDurationTrack {}", enabled);
    }
}
