package app.community;

/**
 * Build settings of the community app. This is a release build ("gdRelease"), so debug logging is
 * off.
 */
public class AppConfig {
    public static final boolean DEBUG = false;
    /** The app's own SharedPreferences file. */
    public static final String SP_NAME = "community_app";
}
