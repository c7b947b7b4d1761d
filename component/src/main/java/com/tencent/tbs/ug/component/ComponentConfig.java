/*
 * Repeats several ComponentBuildConfig constants under shorter names; SUFFIX, VERSION_NAME and
 * VERSION_CODE mirror the BUILD_-prefixed fields.
 */
package com.tencent.tbs.ug.component;

public class ComponentConfig {
    public static final boolean ENABLED = true;
    public static final String FEATURE_FLAGS = "111111100111";
    public static final String LOAD_MODE = "static-public";
    public static final String MERGE_DEX_MODE_KEY = "mergeDexMode";
    public static final String RANDOM_MODE = "random";
    public static final String SUFFIX = "";
    /**
     * These are literal copies, not references to ComponentBuildConfig, so an edit there does not
     * carry over here.
     */
    public static final String VERSION_NAME = "6000023";
    public static final int VERSION_CODE = 6000023;
}
