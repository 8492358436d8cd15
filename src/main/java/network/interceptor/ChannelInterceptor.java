package network.interceptor;

import android.content.Context;

import java.io.IOException;

import app.trace.AppInfoManager;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app's distribution channel (manifest meta-data prob_app_channel) to every request as
 * the query parameter given; requests go unchanged when no channel is set.
 */
public class ChannelInterceptor implements Interceptor {

    private final Context context;
    private final String paramName;

    public ChannelInterceptor(Context context, String paramName) {
        this.context = context.getApplicationContext();
        this.paramName = paramName;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String channel = AppInfoManager.getInstance().getAppChannel(context);
        if (channel == null || "null".equals(channel) || request.url().queryParameter(paramName) != null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder().addQueryParameter(paramName, channel).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
