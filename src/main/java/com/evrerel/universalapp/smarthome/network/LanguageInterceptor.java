package com.evrerel.universalapp.smarthome.network;

import android.content.Context;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Tells the camera cloud the phone's language (e.g. "zh-CN"), so that its messages come in it.
 */
public class LanguageInterceptor implements Interceptor {
    private final Context context;

    public LanguageInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Locale locale = context == null ? Locale.getDefault()
                : context.getResources().getConfiguration().getLocales().get(0);
        Request request = chain.request().newBuilder()
                .header("Accept-Language", locale.toLanguageTag())
                .build();
        return chain.proceed(request);
    }
}
