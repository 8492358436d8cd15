/*
 * Records an activity resume. The timestamp is taken in the constructor, on the caller's thread.
 * run resolves a missing name through AppStatusStore. With no extraKey it calls
 * updateAppStatusOnResume. Otherwise it calls the detailed variant, which also stores extraKey as
 * the channel and extraValue as the app key. The context is held weakly, and nothing happens once
 * it has been collected.
 */
package app.trace;

import android.content.Context;

import app.trace.cache.AppStatusStore;

import java.lang.ref.WeakReference;

public class TraceResumeRunnable implements Runnable {

	private long startTime;
	private WeakReference<Context> contextRef;
	private String activityName;
	private String extraKey;
	private String extraValue;

	public TraceResumeRunnable(Context context, String name) {
		super();
		this.contextRef = new WeakReference<>(context);
		startTime = System.currentTimeMillis();
		activityName = name;
	}

	public TraceResumeRunnable(Context context, String name, String extraKey, String extraValue) {
		this.contextRef = new WeakReference<>(context);
		startTime = System.currentTimeMillis();
		activityName = name;
		this.extraKey = extraKey;
		this.extraValue = extraValue;
	}

	@Override
	public void run() {

		if (contextRef != null) {

			Context context = contextRef.get();

			if (context != null) {
				if (activityName == null) {
					activityName = AppStatusStore.getActivityName(context);
				}

				// extraKey alone picks the variant, so a null channel with a non-null app key
				// takes the simple path and the key is ignored.
				if (extraKey == null) {

					TraceManager.getInstance().updateAppStatusOnResume(
							context, startTime, activityName);
				} else {

					TraceManager.getInstance().updateAppStatusOnResumeDetailed(
							context, startTime, activityName, extraKey,
							extraValue);
				}
			}
		}
	}

}
