/*
 * An OkHttp interceptor that rewrites every outgoing request to carry a JSON Content-Type and,
 * unless turned off in the constructor, an API_KEY header, then passes it down the chain.
 */
package app.http.interceptor;

import app.host.AppHost;
import app.log2.TagLogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor  implements Interceptor {
    /**
     * When false, only Content-Type is added and any API_KEY already on the request passes through
     * unchanged.
     */
    private boolean addApiKey = true;
    public HeaderInterceptor(){
        addApiKey = true;
    }

    public HeaderInterceptor(boolean addApiKey){
        this.addApiKey = addApiKey;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        TagLogger.getLogger("HttpHeaderInterceptor").debug("intercept: " + request.url().url().toString());
        Request.Builder builder = request.newBuilder();
        builder.addHeader("Content-Type", "application/json;charset=UTF-8");
        if (addApiKey) {
            String apiKey;
            // login-by-key requests keep the key they were built with
            if (request.url().url().toString().contains("/cloud/json/loginByKey")) {
                // addHeader appends rather than replaces, so the old header is removed first and
                // re-added once with the value the request already held.
                builder.removeHeader("API_KEY");
                apiKey = request.header("API_KEY");
            } else {
                apiKey = AppHost.getInstance().getApiKey();
            }
            builder.addHeader("API_KEY", apiKey);
        }
        TagLogger.getLogger("HttpHeaderInterceptor").debug("intercept: "+"REQUEST HEADER:"+(request.header("API_KEY") != null));
        request = builder.build();
        TagLogger.getLogger("HttpHeaderInterceptor").debug("intercept: "+"REQUEST HEADER:"+request.headers().names());
        return chain.proceed(request);
    }

}
