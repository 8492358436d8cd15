package com.v2.sdktestbed;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.v2.sdktestbed";
  public static final String BUILD_TYPE = "gdRelease";
  public static final String FLAVOR = "guangdong";
}
