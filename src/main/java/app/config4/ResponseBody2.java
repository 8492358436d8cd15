/*
 * A TextSource over a response stream that reads the whole body once as text and caches it, and
 * also keeps the response's header map for lookups such as the Date header.
 */
package app.config4;

import com.evrerel.universalapp.base.http2.TextSource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

public class ResponseBody2 implements TextSource {
    private Map<String, String> headers;
    private InputStream stream;
    private String cache;

    public ResponseBody2(Map<String, String> headers, InputStream stream) {
        this.headers = headers;
        this.stream = stream;
    }

    @Override
    public String readText() throws IOException {
        // Later calls return the cached text; the stream is closed after the first read and cannot
        // be read again.
        if (cache != null) {
            return cache;
        }

        // The text is decoded with the platform default charset, not with the charset the response
        // declares.
        BufferedReader reader = new BufferedReader(new InputStreamReader(getStream()));
        StringBuffer sbf = new StringBuffer();
        String line = "";
        try {
            // readLine drops line terminators, so lines are joined directly: a body of a, a
            // newline, then b reads as ab.
            while ((line = reader.readLine()) != null) {
                sbf.append(line);
            }
        } finally {
            reader.close();
        }
        cache = sbf.toString();
        return cache;
    }

    public String getDate() {
        // The lookup uses the exact key Date and returns an empty string when the headers or that
        // header are missing.
        if (headers == null || headers.get("Date") == null)
            return "";
        return headers.get("Date");
    }

    public InputStream getStream() {
        return stream;
    }
}
