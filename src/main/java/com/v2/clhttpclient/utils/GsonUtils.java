package com.v2.clhttpclient.utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * JSON to and from the cloud's model classes.
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    protected GsonUtils() {
    }

    /** The model read from json, or null when json is not one. */
    public static <T> T gsonToModel(String json, Class<T> classOfT) {
        try {
            return GSON.fromJson(json, classOfT);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> List<T> gsonToList(String json, Class<T[]> classOfArray) {
        T[] array = gsonToModel(json, classOfArray);
        return array == null ? new ArrayList<T>() : new ArrayList<>(Arrays.asList(array));
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
