package com.netease.mobidroid;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.netease.mobidroid";
  public static final String BUILD_TYPE = "release";
  // Field from default config.
  public static final String DA_API_HOST = "tracker.example";
  // Field from default config.
  public static final String VERSION_NAME = "3.0.0";
}
