package com.fenlazo.global.app;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.fenlazo.international.bicycle";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 20101;
    public static final String VERSION_NAME = "2.1.0";
}
