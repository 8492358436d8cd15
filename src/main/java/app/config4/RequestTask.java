/*
 * Runs one Request2 through an HttpExecutor and maps the outcome to RequestCallback calls,
 * disconnecting whenever an executor was created.
 */
package app.config4;

import com.evrerel.universalapp.base.http2.RequestCallback;

import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

public class RequestTask implements Runnable {
    private HttpConfig config = null;
    private Request2 request = null;
    private RequestCallback callback = null;

    public RequestTask(HttpConfig config, Request2 request, RequestCallback callback) {
        this.config = config;
        this.callback = callback;
        this.request = request;
    }


    @Override
    public void run() {
        HttpExecutor client = null;

        try {
            // The check sits inside the try, so a missing config or request ends in onRequestEnd
            // rather than in a thrown exception.
            if (config == null || request == null)
                throw new IllegalArgumentException("http config and request mush be none null");

            client = new HttpExecutor(config, request);
            // onRequestError is invoked on every run, before the request is sent.
            callback.onRequestError(request);
            Response2 response = client.execute();//正常返回
            callback.onResponse(response);
        } catch (Exception e) {
            e.printStackTrace();
            // Connect and read timeouts go to onRequestCancel. Any other failure goes to
            // onRequestEnd, including one thrown from onResponse.
            if (e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException) {
                callback.onRequestCancel(request);
            } else {
                callback.onRequestEnd(request);
            }
        } finally {
            // Runs on success and on failure alike.
            if (client != null)
                client.disconnect();
        }
    }
}
