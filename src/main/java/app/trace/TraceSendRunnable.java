/*
 * Deferred task that passes a web event and user id to TraceManager's pause-status update, with
 * the context held weakly.
 */
package app.trace;

import android.content.Context;

import com.mobile.trace.model.WebEvent;

import java.lang.ref.WeakReference;

/**
 * @ClassName 上报web事件
 */
public class TraceSendRunnable implements Runnable {

    private WeakReference<Context> contextRef;
    private String userId;
    private WebEvent event;

    /**
     * The argument order differs from the resume task: the event comes before the user id here.
     */
    public TraceSendRunnable(Context c, WebEvent e, String uid) {
        if (c != null) {
            contextRef = new WeakReference<Context>(c);
        }
        userId = uid;
        event = e;
    }

    @Override
    public void run() {

        // Skipped entirely when built with a null context; a context collected since construction
        // is passed on as null.
        if (contextRef != null) {

            Context context = contextRef.get();

            TraceManager.getInstance().updateWebStatusOnPause(context, event,
                    userId);
        }

    }

}
