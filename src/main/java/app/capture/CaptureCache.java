/*
 * Holds one captured image and its rectangle in static fields shared across the whole process.
 */
package app.capture;

import android.graphics.Rect;

import java.util.Arrays;

public final class CaptureCache {

    public static byte[] data;
    public static Rect rect;

    public static Rect getRect() {
        return rect;
    }

    public static byte[] getData() {
        return data;
    }

    public static void set(byte[] image, Rect rect) {
        // Stores a copy of the bytes, not the caller's array.
        data = Arrays.copyOf(image, image.length);
        CaptureCache.rect = rect;
    }
}
