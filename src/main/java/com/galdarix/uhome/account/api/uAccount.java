package com.galdarix.uhome.account.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galdarix.library.common.log.Logger2;
import com.galdarix.library.common.util.MetaDataUtils;
import com.galdarix.uhome.account.api.interfaces.IAccountListener;
import com.galdarix.uhome.account.model.RespCommonModel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The user's account cloud: sends custom requests with the user's access token and reports the
 * answer to the listener, on a background thread. Where the app sets the USDK_CLOUD_URL
 * meta-data, requests go to that cloud, keeping their path; an answer whose retCode is not
 * "00000" is a refusal, unless the request is not of the uws type.
 */
public class uAccount {
    private static final uAccount INSTANCE = new uAccount();
    private static final String SUCCESS_CODE = "00000";

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static uAccount getSingleInstance() {
        return INSTANCE;
    }

    public void sendCustomRequest(final Context context, final CustomReqInfo info, final IAccountListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                send(context, info, listener);
            }
        });
    }

    private void send(Context context, CustomReqInfo info, IAccountListener listener) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(info.getUrl());
            String base = context == null ? null : MetaDataUtils.getMetaData(context, "USDK_CLOUD_URL");
            if (base != null && !base.isEmpty()) {
                url = new URL(base + url.getFile());
            }
            connection = (HttpURLConnection) url.openConnection();
            int timeoutMs = (int) (info.getTimeout() * 1000);
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setRequestMethod(info.getRequestType().name());
            if (info.getToken() != null) {
                connection.setRequestProperty("accessToken", info.getToken());
            }
            if (info.getRequestType() == HttpRequestType.POST) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(JSON.toJSONString(info.getBody()).getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                listener.onHttpError(new RespCommonModel(String.valueOf(status), connection.getResponseMessage()));
                return;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            String answer = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            if (!info.isNotUwsType()) {
                JSONObject object = JSON.parseObject(answer);
                String retCode = object == null ? null : object.getString("retCode");
                if (retCode != null && !SUCCESS_CODE.equals(retCode)) {
                    listener.onResponseFailed(new RespCommonModel(retCode, object.getString("retInfo")));
                    return;
                }
            }
            listener.onResponseSuccess(answer);
        } catch (Exception e) {
            Logger2.error("account request %s failed: %s", info.getUrl(), e.toString());
            listener.onHttpError(new RespCommonModel(null, e.toString()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
