package com.welvedex.analytics;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.welvedex.analytics";
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_NAME = "zy-analytics";
  public static final String LIBRARY_VERSION = "3.0.1";
}
