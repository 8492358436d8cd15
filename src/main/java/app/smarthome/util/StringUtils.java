package app.smarthome.util;

import java.util.List;

/**
 * Text helpers of the camera settings.
 */
public class StringUtils {

    /** The items' texts with the separator between them; "" for none. */
    public static String join(List<?> items, String separator) {
        StringBuilder builder = new StringBuilder();
        if (items != null) {
            boolean first = true;
            for (Object item : items) {
                if (!first) {
                    builder.append(separator);
                }
                first = false;
                builder.append(item);
            }
        }
        return builder.toString();
    }
}
