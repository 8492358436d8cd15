package app.util;

import org.json.JSONObject;

import java.util.Map;

/**
 * Serialises the result maps of ResultResponse to JSON text.
 */
public final class MapJsonSerializer {

    private MapJsonSerializer() {
    }

    public static String mapToJson(Map<String, ?> map) {
        return new JSONObject(map).toString();
    }
}
