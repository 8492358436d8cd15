package com.jalvevia.cassdk.http.interceptor;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Hands each request and response of the card SDK's client to a Logger: the request line at
 * BASIC, and the bodies too at BODY.
 */
public class NlpLoggingInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public enum Level {NONE, BASIC, BODY}

    public interface Logger {
        void log(String message);
    }

    private final Logger logger;
    public volatile Level level = Level.NONE;

    public NlpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        logger.log("--> " + request.method() + " " + request.url());
        if (level == Level.BODY && request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            logger.log(buffer.readString(UTF8));
        }
        Response response = chain.proceed(request);
        logger.log("<-- " + response.code() + " " + response.request().url());
        if (level == Level.BODY && response.body() != null) {
            ResponseBody peeked = response.peekBody(Long.MAX_VALUE);
            logger.log(peeked.string());
        }
        return response;
    }
}
