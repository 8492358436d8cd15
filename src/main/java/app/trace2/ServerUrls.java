package app.trace2;

/**
 * Where trace reports go in each environment. The base address is the setting the app reads for
 * its servers, the system property standin.url (the local stand-in server sets it); without it
 * every URL is null and reports stay cached until a later run can send them.
 */
public final class ServerUrls {

    public static final String BASE_URL_PROPERTY = "standin.url";

    private ServerUrls() {
    }

    private static String url(String env) {
        String base = System.getProperty(BASE_URL_PROPERTY);
        if (base == null || base.isEmpty()) {
            return null;
        }
        return (base.endsWith("/") ? base : base + "/") + "trace/" + env + "/report";
    }

    /** Release builds report here. */
    public static String getStagingUrl() {
        return url("release");
    }

    public static String getTestUrl() {
        return url("test");
    }

    /** Preview builds report here. */
    public static String getFallbackUrl() {
        return url("preview");
    }

    /** Develop builds report here. */
    public static String getProductionUrl() {
        return url("develop");
    }
}
