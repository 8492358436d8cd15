package sdk.base.net.http;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class SslUtils {
    /** The platform's TLS socket factory, or null if TLS is unavailable. */
    public static SSLSocketFactory createSocketFactory() {
        try {
            return SSLContext.getDefault().getSocketFactory();
        } catch (Exception e) {
            return null;
        }
    }
}
