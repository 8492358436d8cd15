package app.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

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

    /** A null type serialises by the object's own class. */
    public static String toJson(Object value, Type type) {
        return type == null ? GSON.toJson(value) : GSON.toJson(value, type);
    }
}
