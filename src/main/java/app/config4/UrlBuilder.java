/*
 * Assembles a URL string from scheme, host, port, path segments, query entries and a fragment,
 * adding separators only where a part lacks its own. The setters return the builder for chaining,
 * and a null host or scheme is ignored.
 */
package app.config4;

import java.util.ArrayList;
import java.util.List;

/**
 * URL 生成器
 */
public class UrlBuilder {
    private String scheme = ApRequestTypes.DEFAULT_SCHEME;
    private String host;
    private int port = 80;
    private String fragment;
    private List<Object> pathSegments = new ArrayList<>();
    private List<String> queryParams = new ArrayList<>();

    public UrlBuilder() {

    }

    public UrlBuilder setPort(int port) {
        this.port = port;
        return this;
    }

    public UrlBuilder setHost(String host) {
        if (host == null) {
            return this;
        }
        // Removes every slash, so "example.com/" becomes "example.com".
        this.host = host.replace("/", "");
        return this;
    }

    public String build() {
        StringBuilder sb = new StringBuilder();
        sb.append(scheme).append("://").append(host).append(":").append(port);

        int size = pathSegments.size();
        for (int i = 0; i < size; i++) {
            Object o = pathSegments.get(i);
            // Adds "/" unless the segment already starts with one: segments ["a", "/b"] give
            // "/a/b". A null segment produces "/null".
            if (o == null || (!o.toString().startsWith("/"))) {
                sb.append("/");
            }
            sb.append(pathSegments.get(i));
        }

        size = queryParams.size();
        if (size != 0) {
            sb.append("?");
            for (int i = 0; i < size; i++) {
                Object o = queryParams.get(i);
                // Adds "&" before each entry after the first unless the entry already starts with
                // one: entries ["x=1", "y=2"] give "?x=1&y=2".
                if ((i != 0) && (o == null || (!o.toString().startsWith("&")))) {
                    sb.append("&");
                }
                sb.append(queryParams.get(i));
            }
        }

        if (fragment != null) {
            // Adds "#" only when the fragment does not already start with it.
            if (!fragment.startsWith("#")) {
                sb.append("#");
            }
            sb.append(fragment);
        }

        return sb.toString();
    }

    public UrlBuilder setScheme(String scheme) {
        if (scheme == null) {
            return this;
        }
        this.scheme = scheme;
        return this;
    }
}
