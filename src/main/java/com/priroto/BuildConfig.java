package com.priroto;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.priroto";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2621115;
  public static final String VERSION_NAME = "1.1.5";
}
