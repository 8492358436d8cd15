package app.materialdialog;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.afollestad.materialdialogs";
  public static final String BUILD_TYPE = "release";
}
