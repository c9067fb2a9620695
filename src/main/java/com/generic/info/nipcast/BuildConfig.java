package com.generic.info.nipcast;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
