package com.evrerel.universalapp.smarthome.control.lexin;

import com.google.gson.Gson;

/**
 * JSON text of the wristband's report values (LeXinHelper).
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
