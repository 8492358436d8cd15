package app.util;

/**
 * Argument checks of the music API: a bad argument throws IllegalArgumentException before any
 * request is made.
 */
public final class ParamChecker {

    private ParamChecker() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name + " must not be null");
        }
    }

    public static void checkNotEmpty(String value, String name) {
        if (isEmpty(value)) {
            throw new IllegalArgumentException(name + " must not be empty");
        }
    }

    /** Pages count from 1. */
    public static void checkPaging(int pageNumber) {
        if (pageNumber < 1) {
            throw new IllegalArgumentException("page number must be 1 or more: " + pageNumber);
        }
    }

    /** A range of item numbers: not negative, and start not after end. */
    public static void checkRange(int start, int end) {
        if (start < 0 || end < start) {
            throw new IllegalArgumentException("bad range " + start + ".." + end);
        }
    }
}
