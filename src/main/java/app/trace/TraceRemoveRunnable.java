/*
 * Deferred task that, when run, hands a web event and user id to TraceManager's resume-status
 * update, holding the context only weakly so a queued task does not keep it alive.
 */
package app.trace;

import android.content.Context;

import com.mobile.trace.model.WebEvent;

import java.lang.ref.WeakReference;

/**
 * @ClassName 上报web事件
 */
public class TraceRemoveRunnable implements Runnable {

    private WeakReference<Context> contextRef;
    private String userId;
    private WebEvent event;

    /**
     * @param c   : context
     * @param uid : user id
     * @param e   : event
     */
    public TraceRemoveRunnable(Context c, String uid, WebEvent e) {
        // With a null context, contextRef stays null and run does nothing at all.
        if (c != null) {
            contextRef = new WeakReference<Context>(c);
        }
        userId = uid;
        event = e;
    }

    @Override
    public void run() {

        if (contextRef != null) {

            // The context may already be collected here, in which case null is passed on to the
            // manager.
            Context context = contextRef.get();

            TraceManager.getInstance().updateWebStatusOnResume(context, event,
                    userId);
        }

    }

}
