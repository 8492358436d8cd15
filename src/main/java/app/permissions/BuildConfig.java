package app.permissions;

public final class BuildConfig {
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1060;
    public static final String VERSION_NAME = "10.6";
    public static final String APPLICATION_ID = "com.hjq.permissions";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}
