package app.core.common.smarthome.util;

import java.util.List;

public class ListUtils {
    /** True when both lists hold equal items in the same order (two nulls are the same). */
    public static boolean isSameList(List<?> a, List<?> b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        return a.equals(b);
    }
}
