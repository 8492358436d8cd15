package app.sdk.core.http;

import android.content.Context;

import app.session2.AppSession;

import com.rich.czlylibary.http.request.GetRequest;
import com.rich.czlylibary.http.request.PostRequest;

/**
 * Makes the Migu requests (handed on to the SDK's OkHttp-backed requests).
 */
public class RequestFactory {
    private static final RequestFactory INSTANCE = new RequestFactory();

    public static RequestFactory getInstance() {
        return INSTANCE;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public Context getContext() {
        return AppSession.getInstance().getContext();
    }

    /**
     * Calls in flight belong to the SDK stand-in's own client, which offers no cancel: their
     * replies still arrive.
     */
    public void cancel(Object tag) {
    }
}
