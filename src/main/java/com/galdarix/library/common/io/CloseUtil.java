package com.galdarix.library.common.io;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes a stream, ignoring null and close failures.
 */
public class CloseUtil {

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // ignored
        }
    }
}
