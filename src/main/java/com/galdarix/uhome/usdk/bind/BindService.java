package com.galdarix.uhome.usdk.bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galdarix.library.common.log.Logger2;
import com.galdarix.library.common.util.MetaDataUtils;
import com.galdarix.uhome.base.service.SdkConfig;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.config.ResultCallback2;
import com.galdarix.uhome.usdk.config.SdkError;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The device bind calls of the user's cloud account, as JSON posts to the cloud named by the app's
 * USDK_CLOUD_URL meta-data, with the login token: the answer's retCode "00000" is success, any
 * other code is passed on as the result; no setting or no answer is a cloud error.
 */
public class BindService {
    private static final BindService INSTANCE = new BindService();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static BindService getInstance() {
        return INSTANCE;
    }

    public void bind(String deviceId, String productKey, String deviceName, String traceId, String spanId,
                     ResultCallback2<Object, SdkError> callback) {
        JSONObject body = new JSONObject();
        body.put("deviceId", deviceId);
        body.put("productKey", productKey);
        body.put("deviceName", deviceName);
        post("/device/bind", body, traceId, spanId, callback);
    }

    void post(final String path, final JSONObject body, final String traceId, final String spanId,
              final ResultCallback2<Object, SdkError> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String[] answer = call(path, body, traceId, spanId);
                if (callback != null) {
                    callback.onResult(answer[0] == null ? uSDKErrorConst.ERR_USDK_CLOUD_COMMON_ERROR
                            : "00000".equals(answer[0]) ? uSDKErrorConst.RET_USDK_OK
                            : uSDKErrorConst.ERR_USDK_CLOUD_COMMON_ERROR, "00000".equals(answer[0]) ? answer[1] : answer[0]);
                }
            }
        });
    }

    /**
     * The retCode and the data of the answer; a null retCode when there is none.
     */
    private String[] call(String path, JSONObject body, String traceId, String spanId) {
        String base = MetaDataUtils.getMetaData(SdkConfig.getInstance().getContext(), "USDK_CLOUD_URL");
        if (base == null || base.isEmpty()) {
            Logger2.error("no USDK_CLOUD_URL, cloud call %s not made", path);
            return new String[]{null, null};
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(base + path).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            String token = SdkConfig.getInstance().getToken();
            if (token != null) {
                connection.setRequestProperty("accessToken", token);
            }
            if (traceId != null) {
                connection.setRequestProperty("sn", traceId + (spanId == null ? "" : "-" + spanId));
            }
            OutputStream out = connection.getOutputStream();
            out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
            out.close();
            if (connection.getResponseCode() != 200) {
                return new String[]{null, null};
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            Map<String, Object> answer = JSON.parseObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            Object code = answer.get("retCode");
            Object data = answer.get("data");
            return new String[]{code == null ? null : code.toString(), data == null ? null : data.toString()};
        } catch (Exception e) {
            Logger2.error("cloud call %s failed: %s", path, e.toString());
            return new String[]{null, null};
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
