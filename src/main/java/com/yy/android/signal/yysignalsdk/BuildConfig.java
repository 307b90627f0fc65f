package com.yy.android.signal.yysignalsdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.yy.android.signal.yysignalsdk";
    /**
     * @deprecated Use {@link #LIBRARY_PACKAGE_NAME} instead
     */
    @Deprecated
    public static final String APPLICATION_ID = "com.yy.android.signal.yysignalsdk";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "signal";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "3.1.12";
}
