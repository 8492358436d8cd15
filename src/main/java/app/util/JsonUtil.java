package app.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONObject;

/**
 * JSON through one shared Gson.
 */
public final class JsonUtil {

    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static Gson getConverter() {
        return GSON;
    }

    public static JSONObject toJsonObject(Map<String, String> map) {
        return new JSONObject(map);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /** A null type serialises by the object's own class. */
    public static String toJson(Object value, Type type) {
        return type == null ? GSON.toJson(value) : GSON.toJson(value, type);
    }
}
