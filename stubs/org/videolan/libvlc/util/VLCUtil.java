// Stand-in for the customised libVLC's utilities (see org.videolan.libvlc.LibVLC): writes a
// stream to a file.
package org.videolan.libvlc.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VLCUtil {

    /** Copies the stream into the file at path; false when it cannot be written. */
    public static boolean saveToFile(InputStream in, String path) {
        try (OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
