package com.dorronor.crazychess;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
