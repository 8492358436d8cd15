/*
 * Stream and file helpers that log failures instead of throwing. File reads return null or an
 * empty string, writes simply stop, and closing swallows IOException. copyStream is the shared
 * loop for both reading and writing.
 */
package app.netutil;

import app.fileutil.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class IoUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }

        try {
            closeable.close();
        } catch (IOException ex) {
            LogUtils.logException(ex);
        }
    }

    public static byte[] readFileBytes(String path) {
        if (path == null) {
            return null;
        }

        // Both streams are closed in finally whether or not the copy succeeds; a missing file
        // leaves tmp null.
        FileInputStream is = null;
        ByteArrayOutputStream outs = null;
        byte[] tmp = null;
        try {
            outs = new ByteArrayOutputStream();
            is = new FileInputStream(path);
            copyStream(is, outs);
            tmp = outs.toByteArray();
        } catch (Exception ex) {
            LogUtils.logException(ex);
        } finally {
            closeQuietly(is);
            closeQuietly(outs);
        }

        return tmp;
    }

    public static String readFileString(String file) {
        byte[] tmp = IoUtils.readFileBytes(file);

        String content = "";
        if (null != tmp) {
            // Bytes are decoded as UTF-8. A failed read yields "" rather than null, so callers
            // cannot tell an empty file from an unreadable one.
            content = new String(tmp, Charset.forName("UTF-8"));
        }

        return content;
    }

    /**
     * Takes ownership of input and closes it along with the output, even on failure.
     */
    public static void writeFile(InputStream input, String outputPath) {

        FileOutputStream outs = null;
        try {
            outs = new FileOutputStream(outputPath);
            copyStream(input, outs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(input);
            closeQuietly(outs);
        }
    }

    public static void copyStream(InputStream inputStream, OutputStream outputStream)
            throws IOException {

        // A null stream is logged and the copy is skipped without an exception.
        if (inputStream == null || outputStream == null) {
            LogUtils.error("stream is null");
            return;
        }

        int bytesRead = 0;
        byte[] buffer = new byte[1024];
        while (-1 != (bytesRead = inputStream.read(buffer))) {
            outputStream.write(buffer, 0, bytesRead);
        }

        // Neither stream is closed here; callers own both.
        outputStream.flush();
    }
}
