/*
 * Holds the provider URIs that HardwareDao uses; baseUri and DeviceTypeUris.uri are plain static
 * fields assigned from outside.
 */
package app.hardware.db;

import android.net.Uri;

public class HardwareUris {

    public static Uri baseUri;

    public static class DeviceTypeUris{
        public static Uri uri;
    }

    public static class HyRouterTypeUris{
        /**
         * Computed once, from baseUri as it is when HyRouterTypeUris is first used, so baseUri
         * must be set before that.
         */
        public static final Uri uri = Uri.withAppendedPath(baseUri, "hyRouterTypes");
    }
}
