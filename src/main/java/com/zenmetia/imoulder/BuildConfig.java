package com.zenmetia.imoulder;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public final static boolean DEBUG = false;
    public final static String APPLICATION_ID = "com.zenmetia.imoulder";
    public final static String BUILD_TYPE = "release";
    public final static int VERSION_CODE = 23;
    public final static String VERSION_NAME = "2.9.0";
}
