package app.client.base.config.env;

/** The product flavor this build was made for; "test" for the test environment, empty for none. */
public class AppConfig {
    public static String FLAVOR = "";
}
