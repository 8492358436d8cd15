/*
 * Runnable that passes one event record and its weakly held context to
 * TraceBodyCreator.addEventToBody; it skips if either was null when built, and may pass null once
 * the context is collected.
 */
package app.trace;

import android.content.Context;

import app.trace2.TraceBodyCreator;

import java.lang.ref.WeakReference;

public class StatusSaveTask implements Runnable {
    private EventRecord eventRecord;
    private WeakReference<Context> contextRef;

    public StatusSaveTask(Context context, EventRecord record){
        eventRecord = record;
        if(context != null){
            contextRef = new WeakReference<>(context);
        }
    }

    @Override
    public void run() {
        if(eventRecord != null && contextRef != null){
            TraceBodyCreator.addEventToBody(contextRef.get(),eventRecord);
        }
    }
}
