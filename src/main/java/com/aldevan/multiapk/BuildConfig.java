package com.aldevan.multiapk;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
