// Stand-in for the Migu music SDK's (czlylibary, not served) request headers: names and values in
// the order they were put; a name put again keeps its place and takes the new value.
package com.rich.czlylibary.http.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpHeaders {
    private final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    public void put(String name, String value) {
        // a header without a value (e.g. an app version the package does not name) is not sent
        if (value != null) {
            headers.put(name, value);
        }
    }

    /** The headers in order, for the request that sends them. */
    public Map<String, String> toMap() {
        return headers;
    }
}
