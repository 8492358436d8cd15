/*
 * OkHttp interceptor that adds session, region, client and language headers to every outgoing
 * request before passing it down the chain. The session cookie comes from SessionStore and the
 * region values come from the UserInfo2 singleton. All of them are read again for each request, so
 * a change there applies to the next call. Requests whose URL contains "base/recommend/content"
 * also get an API_KEY header. Unless the channel is "xianshang", the URL is logged before and
 * after the call proceeds.
 */
package app.network.interceptor;

import android.os.Build;
import android.text.TextUtils;

import app.config3.AppConfig;
import app.config4.ApRequestTypes;
import app.session.SessionStore;
import app.user.UserInfo2;
import app.log2.TagLogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Headers here go through addHeader, which appends to any header of the same name already on the
 * request rather than replacing it; only an existing User-Agent is replaced.
 */
public class HeaderInterceptor implements Interceptor {
    private TagLogger logger = TagLogger.getLogger(HeaderInterceptor.class.getSimpleName());

    public HeaderInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();

        Request.Builder builder = original.newBuilder();
        // The stored cookie string is sent twice, once in a Cookie header with "JSESSIONID=" in
        // front and once as it is stored. SessionStore returns "" rather than null, so both
        // headers are always present.
        builder.addHeader("Cookie", "JSESSIONID=" + SessionStore.getSessionCookie());
        builder.addHeader("JSESSIONID", SessionStore.getSessionCookie());
        String provinceCode = UserInfo2.getInstance().getProvCode();
        // Each region header is added only when its value is non-empty. A null or empty value
        // leaves the header out rather than sending it blank.
        if (!TextUtils.isEmpty(provinceCode)) {
            builder.addHeader("provCode", provinceCode);
        }

        String cityCode = UserInfo2.getInstance().getPushId();
        if (!TextUtils.isEmpty(cityCode)) {
            builder.addHeader("cityCode", cityCode);
        }

        String userSelectedCityCode = UserInfo2.getInstance().getRefreshToken();
        if (!TextUtils.isEmpty(userSelectedCityCode)) {
            builder.addHeader("userSelectedCityCode", userSelectedCityCode);
        }

        String userSelectedProvCode = UserInfo2.getInstance().getLevelCode();
        if (!TextUtils.isEmpty(userSelectedProvCode)) {
            builder.addHeader("userSelectedProvCode", userSelectedProvCode);
        }

        // Fixed client identification values, sent on every request.
        builder.addHeader("version", "99.0.0");
        builder.addHeader("OS", "2");
        builder.addHeader("OSVersion", Build.VERSION.RELEASE);
        builder.addHeader("language", "0");

        String method = original.url().toString();
        // The match is a substring test on the whole URL string, query included.
        if (!TextUtils.isEmpty(method) && method.contains("base/recommend/content")) {
            this.logger.warning("start add apikey : " + method);
            builder.addHeader("API_KEY", AppConfig.getSessionId());
        }

        String userAgent = original.header("User-Agent");
        // Guarantees "UniApp" appears in User-Agent. An existing value without it is replaced
        // by itself with ";UniApp" appended.
        if (TextUtils.isEmpty(userAgent)) {
            builder.addHeader("User-Agent", "UniApp");
        } else if (!userAgent.contains("UniApp")) {
            builder.header("User-Agent", userAgent + ";UniApp");
        }


        Request request = builder.build();
        // The comparison ignores case, so "XianShang" also skips the log lines.
        if (!"xianshang".equalsIgnoreCase(ApRequestTypes.channel)) {
            this.logger.warning(" --> Request before proceed is: " + request.url().toString());
        }

        // An IOException from proceed propagates to the caller, and the after-log line is then not
        // written.
        Response res = chain.proceed(request);
        if (!"xianshang".equalsIgnoreCase(ApRequestTypes.channel)) {
            this.logger.warning(" <-- Request after proceed is: " + request.url().toString());
        }

        return res;
    }
}
