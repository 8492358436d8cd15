/*
 * Wraps varargs in a resizable ArrayList, unlike the fixed-size view that Arrays.asList returns.
 */
package com.calrovia.android.ble.core.util;

import java.util.ArrayList;
import java.util.Arrays;

public class ListUtils {
    public static <T> ArrayList<T> newArrayList(T... elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }
}
