/*
 * Builds deep-link URIs by appending page paths to one fixed custom scheme and host.
 */
package app.network.api;

public class DeepLinks {
    private static final String scheme = "community://hejiaqinsdk";

    public static final String smartDeviceHomeLink = scheme + "/HYSmartDeviceHome";
}
