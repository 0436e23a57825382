package com.seltevex.ax140.android;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
