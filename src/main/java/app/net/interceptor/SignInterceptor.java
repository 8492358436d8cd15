/*
 * Adds device details and a signed set of authentication headers to every outgoing request. A
 * fresh random nonce and the current time in seconds are signed together with AppConfig.appSecret.
 * The signature goes out as CheckSum, next to the Nonce and CurTime it was made from.
 */
package app.net.interceptor;

import android.os.Build;

import app.config.AppConfig;
import sdk.kit.app.util.CommonUtil2;
import okhttp3.Request;
import okhttp3.Response;

import okhttp3.Interceptor;

import java.io.IOException;
import java.util.UUID;

public class SignInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        String nonce = UUID.randomUUID().toString();
        // Whole seconds, e.g. 1234567 ms becomes "1234"; deviceTime below stays in milliseconds.
        String curTime = String.valueOf(System.currentTimeMillis()/1000);
        String sign = CommonUtil2.sign(AppConfig.appSecret,nonce,curTime);

        Request original = chain.request();
        // addHeader appends, so any headers of the same name already on the request are kept.
        Request.Builder builder = original.newBuilder();
        builder.addHeader("deviceType","android");
        builder.addHeader("systemVersion", ""+Build.VERSION.SDK_INT);
        builder.addHeader("deviceModel",Build.MODEL);
        builder.addHeader("deviceTime",""+System.currentTimeMillis());
        builder.addHeader("AppKey", AppConfig.appKey);
        builder.addHeader("Nonce",nonce);
        builder.addHeader("CurTime",curTime);
        builder.addHeader("CheckSum",sign);
        builder.addHeader("Type",AppConfig.type);
        builder.addHeader("BusinessType",AppConfig.businessType);
        builder.addHeader("BusinessParam",AppConfig.businessParam);
        return chain.proceed(builder.build());
    }
}
