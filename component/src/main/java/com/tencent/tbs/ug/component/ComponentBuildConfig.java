/*
 * Holds compile-time constants for this component's build: build type, version, load mode, a flag
 * string and package name. Because they are static final primitives and strings, the compiler
 * inlines them into every class that reads them, so changing one takes effect there only after
 * those classes are recompiled.
 */
package com.tencent.tbs.ug.component;

public final class ComponentBuildConfig {
    public static final String BUILD_SUFFIX = "";
    public static final String BUILD_TYPE = "release";
    /**
     * Version name and tag spell the same digits as BUILD_VERSION_CODE, so change all three
     * together.
     */
    public static final String BUILD_VERSION_NAME = "6000023";
    public static final String CHANNEL = "";
    public static final boolean DEBUG = false;
    public static final boolean ENABLED = true;
    public static final String FEATURE_FLAGS = "111111100111";
    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "com.tencent.tbs.ug.component";
    public static final String LOAD_MODE = "static-public";
    public static final String MERGE_DEX_MODE_KEY = "mergeDexMode";
    public static final String PACKAGE_NAME = "com.tencent.tbs.ug.component";
    public static final String RANDOM_MODE = "random";
    public static final String VERSION_TAG = "6000023";
    public static final int BUILD_VERSION_CODE = 6000023;
}
