/*
 * Deferred task that passes upload parameters and a weakly held context to TraceBodyCreator to add
 * a web click event to the report body.
 */
package app.trace;

import android.content.Context;

import app.trace2.TraceBodyCreator;

import java.lang.ref.WeakReference;

/**
 * @ClassName: 上报信息是一个线程需要runnable
 */
public class TraceReportRunnable implements Runnable {

    private WeakReference<Context> contextRef;
    private TraceUploadParams params;

    public TraceReportRunnable(Context c, TraceUploadParams p) {
        // A null context leaves contextRef null, making run a no-op; a context collected later
        // reaches the creator as null.
        if (c != null) {
            contextRef = new WeakReference<Context>(c);
        }
        params = p;
    }

    @Override
    public void run() {
        if (contextRef != null) {
            Context context = contextRef.get();
            TraceBodyCreator.addWebClickEventToBody(context, params);
        }
    }

}
