/*
 * Treats a null collection and one with no elements alike as empty.
 */
package app.smarthome.util;

import java.util.Collection;

public class CollectionUtil {
    public static boolean isEmpty(Collection<?> c) {

        return ((c == null) || (c.size() == 0));
    }
}
