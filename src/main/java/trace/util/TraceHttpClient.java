package trace.util;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Posts one form field to the trace server.
 */
public final class TraceHttpClient {

    private static final String TAG = "TraceHttpClient";
    private static final int TIMEOUT_MS = 15000;

    private TraceHttpClient() {
    }

    /** Sends paramName=value form-encoded; true when the server answers 2xx. */
    public static boolean post(Context context, String url, String paramName, String value) {
        if (url == null || value == null) {
            return false;
        }
        HttpURLConnection conn = null;
        try {
            byte[] body = (paramName + "=" + URLEncoder.encode(value, "UTF-8")).getBytes(StandardCharsets.UTF_8);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            int code = conn.getResponseCode();
            return code >= 200 && code < 300;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "post to " + url + " failed: " + e);
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
