/*
 * Records an activity pause. The time is captured in the constructor on the caller's thread, so
 * the executor's delay is not counted. run then resolves a missing name from AppStatusStore and
 * passes both to updateAppStatusOnPause. The context is held weakly; once it is collected, get()
 * returns null and that method returns without changing anything.
 */
package app.trace;

import android.content.Context;

import app.log.LogPrinter;
import app.trace.cache.AppStatusStore;

import java.lang.ref.WeakReference;

public class TracePauseRunnable implements Runnable {

	private static final String TAG = "TracePauseRunnable";
	private WeakReference<Context> contextRef;

	private long startTime;

	private String activityName;

	public TracePauseRunnable(Context context, String name) {
		super();
		this.contextRef = new WeakReference<>(context);
		startTime = System.currentTimeMillis();
		activityName = name;
	}

	@Override
	public void run() {

		if (contextRef != null) {

			if (activityName == null) {
				activityName = AppStatusStore.getActivityName(contextRef.get());
			}
			TraceManager.getInstance().updateAppStatusOnPause(contextRef.get(),
					startTime, activityName);

		}

		LogPrinter.warn(TAG, "runpause time:" + startTime);
	}

}
