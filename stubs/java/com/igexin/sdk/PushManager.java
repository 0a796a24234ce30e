// Stand-in for the push SDK (a remote service, not rebuilt): initialize only logs.
package com.igexin.sdk;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PushManager {
    private static final Logger LOG = LoggerFactory.getLogger(PushManager.class);
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(final Context context) {
        LOG.info("initialize for {}", context.getPackageName());
    }
}
