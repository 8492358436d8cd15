/*
 * Fixed build constants for the image picker package, with debugging turned off.
 */
package app.picker;

public final class PickerBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.lzy.imagepicker";
  public static final String BUILD_TYPE = "gdRelease";
  public static final String FLAVOR = "guangdong";
}
