/*
 * Builds a string map of request parameters, starting with one pair. addParam returns this for
 * chaining, and a repeated key replaces the earlier value.
 */
package app.device.session;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {
    private Map<String, String> params = new HashMap<>();

    public RequestParams(String key, String value) {
        addParam(key, value);
    }

    public RequestParams addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    /**
     * Returns the backing map itself, so changes made through it also change these parameters.
     */
    public Map<String, String> getParams() {
        return params;
    }
}
