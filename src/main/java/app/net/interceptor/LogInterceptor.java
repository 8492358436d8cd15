/*
 * OkHttp interceptor that logs each request's URL and method. Only when AppConfig has release off
 * and debug on, it also encrypts the outgoing body with AppConfig.encryptKey and decrypts
 * successful response bodies. The request is rewritten before chain.proceed and the response after
 * it. As a result, the server sees encrypted text while the code receiving the response sees plain
 * text. Both payloads are logged in their plain form.
 */
package app.net.interceptor;

import app.config.AppConfig;
import cas.sdk.app.util.Logger2;
import sdk.kit.app.util.crypto.CryptoUtil;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import okhttp3.Interceptor;
import okio.BufferedSource;

import java.io.IOException;
import java.nio.charset.Charset;

public class LogInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();

        Logger2.log("url为:"+original.url()+"\nmethod为:"+original.method());
        //加密request中的数据
        if(!AppConfig.release && AppConfig.debug){
            RequestBody requestBody = original.body();
            if(requestBody != null){
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                // Request text defaults to UTF-8 unless the content type names a charset.
                Charset charset = Charset.forName("UTF-8");
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(charset);
                }
                String originReq = buffer.readString(charset);
                Logger2.log("请求的原数据为:"+originReq);
                String encodeReq = CryptoUtil.encrypt(originReq, AppConfig.encryptKey);
                requestBody = RequestBody.create(contentType, encodeReq);
                // The rebuilt request always uses POST, whatever method the original had.
                original = original.newBuilder().method("POST", requestBody).build();
            }
        }

        Response originalResponse = chain.proceed(original);
        //解密response中的数据
        if(!AppConfig.release && AppConfig.debug){
            int code = originalResponse.code();
            // Only 2xx responses are decrypted; any other status passes through unchanged.
            if(code >= 200 && code < 300){
                ResponseBody responseBody = originalResponse.body();
                BufferedSource source = responseBody.source();
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.buffer();
                // Unlike the request side, the fallback here is the platform default charset.
                Charset charset = Charset.defaultCharset();
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(charset);
                }
                // Reading from a clone leaves the buffered bytes in the source untouched.
                String encodeResp = buffer.clone().readString(charset);
                String originResp = CryptoUtil.decrypt(encodeResp, AppConfig.encryptKey);
                Logger2.log("响应的数据解密后为:"+originResp);
                responseBody = ResponseBody.create(contentType,originResp);
                Response.Builder builder = originalResponse.newBuilder();
                builder.body(responseBody);
                originalResponse = builder.build();
            }
        }

        return originalResponse;
    }
}
