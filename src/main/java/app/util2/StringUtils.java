package app.util2;

/**
 * String checks used by the music screens.
 */
public class StringUtils {

    protected StringUtils() {
    }

    /** True for null and for "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
