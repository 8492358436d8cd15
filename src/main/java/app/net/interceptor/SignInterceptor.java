package app.net.interceptor;

import android.os.Build;

import app.config.AppConfig;
import sdk.kit.app.util.CommonUtil2;
import sdk.kit.http.Request;
import sdk.kit.http.Response;

import okhttp3.Interceptor;

import java.io.IOException;
import java.util.UUID;

/**
 * Adds device headers and a CheckSum to every request. CheckSum is built from appSecret, Nonce and
 * CurTime, and all three values go out as headers.
 */
public class SignInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        String nonce = UUID.randomUUID().toString();
        // CurTime is in whole seconds, so 5123 ms becomes "5". deviceTime below stays in
        // milliseconds.
        String curTime = String.valueOf(System.currentTimeMillis()/1000);
        // The same nonce and curTime are passed to the signer and sent as headers, so they must
        // stay in step.
        String sign = CommonUtil2.sign(AppConfig.appSecret,nonce,curTime);

        Request original = chain.request();
        Request.Builder builder = original.newBuilder();
        builder.headers.b("deviceType","android");
        builder.headers.b("systemVersion", ""+Build.VERSION.SDK_INT);
        builder.headers.b("deviceModel",Build.MODEL);
        builder.headers.b("deviceTime",""+System.currentTimeMillis());
        builder.headers.b("AppKey", AppConfig.appKey);
        builder.headers.b("Nonce",nonce);
        builder.headers.b("CurTime",curTime);
        builder.headers.b("CheckSum",sign);
        builder.headers.b("Type",AppConfig.type);
        builder.headers.b("BusinessType",AppConfig.businessType);
        builder.headers.b("BusinessParam",AppConfig.businessParam);
        return chain.proceed(builder.build());
    }
}
