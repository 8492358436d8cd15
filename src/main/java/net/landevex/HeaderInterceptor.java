/*
 * Rebuilds each outgoing request with extra parameters added through the builder's addParam, then
 * passes it down the chain. It copies the session cookie, the region codes stored in UserInfo2 and
 * the app version into the request, along with fixed OS, OSVersion and language values. Optional
 * values are added only when they are non-empty.
 */
package net.landevex;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.config4.Request2;
import app.config4.Response2;

import app.log2.VersionUtils;

import app.session.SessionStore;

import app.session2.AppSession;

import app.user.UserInfo2;

import com.evrerel.universalapp.base.http2.Interceptor2;

import java.io.IOException;

/**
 * 请求头设置拦截器
 */
public class HeaderInterceptor implements Interceptor2 {
    @Override
    public Response2 intercept(Chain chain) throws IOException {
        Request2 request = chain.request();
        Request2.Builder builder = request.newBuilder();

        // The session value is sent twice: once as a "JSESSIONID=" cookie string and once as a
        // bare JSESSIONID parameter.
        builder.addParam("Cookie", new StringBuilder("JSESSIONID=").append(SessionStore.getSessionCookie()).toString());
        builder.addParam("JSESSIONID", SessionStore.getSessionCookie());

        String provCode = UserInfo2.getInstance().getProvCode();
        if (!TextUtils.isEmpty(provCode)) {
            builder.addParam("provCode", provCode);
        }

        String cityCode = UserInfo2.getInstance().getPushId();
        if (!TextUtils.isEmpty(cityCode)) {
            builder.addParam("cityCode", cityCode);
        }

        String userSelectedCityCode = UserInfo2.getInstance().getRefreshToken();
        if (!TextUtils.isEmpty(userSelectedCityCode)) {
            builder.addParam("userSelectedCityCode", userSelectedCityCode);
        }

        String userSelectedProvCode = UserInfo2.getInstance().getLevelCode();
        if (!TextUtils.isEmpty(userSelectedProvCode)) {
            builder.addParam("userSelectedProvCode", userSelectedProvCode);
        }


        Context context = AppSession.getInstance().getContext();
        // The version is the package's version name after formatVersionName, lower-cased and with
        // "_beta" removed, so a formatted "2.3_BETA" is sent as "2.3"; an empty result is not
        // sent.
        String version = VersionUtils.getVersionName(context, context.getPackageName());
        version = VersionUtils.formatVersionName(version);
        if (!TextUtils.isEmpty(version)) {
            builder.addParam("version", version.toLowerCase().replaceAll("_beta", ""));
        }
        builder.addParam("OS", "2");
        builder.addParam("OSVersion", Build.VERSION.RELEASE);
        builder.addParam("language", "0");

        return chain.proceed(builder.build());
    }
}
