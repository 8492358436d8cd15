package cas.sdk.app.util;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Network-level interceptor of the card SDK's client: logs the status each request got back.
 */
public class NetworkInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        Logger2.log(request.method() + " " + request.url() + " -> " + response.code());
        return response;
    }
}
