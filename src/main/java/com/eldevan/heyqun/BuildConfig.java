package com.eldevan.heyqun;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
