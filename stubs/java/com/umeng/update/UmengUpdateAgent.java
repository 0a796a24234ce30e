// Stand-in for the update SDK (a remote service, not rebuilt): it logs the check and finds no update.
package com.umeng.update;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UmengUpdateAgent {
    private static final Logger LOG = LoggerFactory.getLogger(UmengUpdateAgent.class);

    public static void setUpdateOnlyWifi(final boolean onlyWifi) {
        LOG.info("setUpdateOnlyWifi {}", onlyWifi);
    }

    public static void update(final Context context) {
        LOG.info("update check from {}: no update", context.getClass().getSimpleName());
    }
}
