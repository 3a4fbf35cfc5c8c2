package com.obveno.v2.beldatra;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.obveno.v2.beldatra";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "pgyer";
    public static final int VERSION_CODE = 6;
    public static final String VERSION_NAME = "1.0.5";
    public static final boolean LOG_DEBUG = false;
}
