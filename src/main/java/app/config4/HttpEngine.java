/*
 * Process-wide entry point that sends a Request2 and reports the outcome through a
 * RequestCallback. A single instance is created lazily from the app session context. execute
 * checks connectivity, builds a fresh default HttpConfig for each call, and runs a RequestTask
 * directly on the calling thread, so the call blocks until the request finishes.
 */
package app.config4;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import app.session2.AppSession;
import app.log2.TagLogger;

import com.evrerel.universalapp.base.http2.RequestCallback;

public class HttpEngine {
    private RequestConfig requestConfig = new RequestConfig();
    private Context context = null;
    private static TagLogger LOG = TagLogger.getLogger(HttpEngine.class.getSimpleName());
    private Handler handler = new Handler();
    private static HttpEngine instance;

    private HttpEngine(Context context) {
        this.context = context;
    }

    /**
     * Synchronised so that concurrent first calls create only one instance; once it exists, later
     * calls with another context are ignored.
     */
    public synchronized static void init(Context context) {
        if (instance == null) {
            instance = new HttpEngine(context);
        }
    }

    public synchronized static HttpEngine getInstance() {
        if (instance == null) {
            // Falls back to the session's context when init was never called.
            init(AppSession.getInstance().getContext());
        }
        return instance;
    }


    public RequestTask execute(Request2 request, RequestCallback listener) {
        // With no connection, the listener's onRequestStart is called and null is returned, so
        // callers must accept a null task.
        if (!isNetworkAvailable()) {
            LOG.debug("network is not available , will not start task an call listener's taskTimeout");
            listener.onRequestStart(request);
            return null;
        }
        HttpConfig config = HttpConfig.createDefault();
        RequestTask task = new RequestTask(config, request, listener);
        // run is called directly, not on another thread.
        task.run();
        return task;
    }

    public boolean isNetworkAvailable() {
        // Without a context connectivity cannot be queried, so the network is assumed to be
        // available.
        if (this.context == null)
            return true;
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // True only when there is an active network and it reports itself connected.
        return !(info == null || !info.isConnected());
    }



}
