/*
 * Routes each line produced by OkHttp's logging interceptor to a TagLogger at info level.
 */
package app.network.interceptor;

import app.log2.TagLogger;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {

    private static TagLogger logger = TagLogger.getLogger(HttpLogger.class.getSimpleName());

    @Override
    public void log(String message) {
        logger.info(message);
    }
}
