package com.ralreza.idcard;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
