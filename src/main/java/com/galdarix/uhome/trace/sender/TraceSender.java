package com.galdarix.uhome.trace.sender;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.galdarix.library.common.log.Logger2;
import com.galdarix.library.common.util.MetaDataUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Posts one trace event as JSON to the trace collector named by the app's USDK_TRACE_URL
 * meta-data. Without that setting, or when the post fails, the event is not sent (false).
 */
public class TraceSender {
    private static final TraceSender INSTANCE = new TraceSender();

    public static TraceSender getInstance() {
        return INSTANCE;
    }

    public boolean send(Context context, Map<String, String> event) {
        String url = MetaDataUtils.getMetaData(context, "USDK_TRACE_URL");
        if (url == null || url.isEmpty() || event == null) {
            return false;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(JSON.toJSONString(event).getBytes(StandardCharsets.UTF_8));
            out.close();
            int code = connection.getResponseCode();
            return code >= 200 && code < 300;
        } catch (Exception e) {
            Logger2.warn("trace send failed: %s", e.toString());
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
