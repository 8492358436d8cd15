/*
 * OkHttp interceptor that, after each call completes, reports the request's host, encoded path and
 * body plus the response text as a tracing event through CLGPManager. The event is tagged with the
 * request's msgTraceId header. Reading the response body consumes it, which is why the response is
 * rebuilt before it is returned.
 */
package com.bradevio.v4.httpclient;

import com.v2.nhe.elk.CLGPManager;
import com.v2.nhe.model.CLGPAPIReqMessage;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class FullLinkInterceptor implements Interceptor {

    /**
     * Serializes the body into an okio Buffer and decodes it as UTF-8. A null body, as on a GET,
     * gives "".
     */
    private String requestBodyToString(RequestBody requestBody) throws IOException {
        String jsonBody = "";
        if (requestBody != null) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            jsonBody = buffer.readUtf8();
        }
        return jsonBody;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The request is sent first, so the event describes a completed exchange and its end time
        // is taken after the response text is read.
        Response response = chain.proceed(request);

        HttpUrl httpUrl = request.url();
        String region = httpUrl.host();
        String path = httpUrl.encodedPath();
        CLGPAPIReqMessage msg = (CLGPAPIReqMessage) CLGPManager.getInstance().newEventMsg("70010");
        String parent = requestBodyToString(request.body());

        msg.setRegion(region);
        msg.setPath(path);
        msg.setBody(parent);
        // Null when the header is absent, and passed to onEvent as is.
        String uuid = request.header("msgTraceId");

        ResponseBody responseBody = response.body();
        String responseString = null;
        if (responseBody != null) {
            // string() reads the whole body into memory and closes it, so very large responses are
            // held in full.
            responseString = responseBody.string();
            msg.setMsg(responseString);
        }
        msg.setEndTime(System.currentTimeMillis());
        CLGPManager.getInstance().onEvent("70010", msg, uuid);

        // The original body has been consumed above, so hand a fresh copy downstream
        Response.Builder builder = response.newBuilder();
        if (responseBody != null) {
            // The rebuilt body keeps the original content type.
            builder.body(ResponseBody.create(responseBody.contentType(), responseString));
        }
        return builder.build();
    }
}
