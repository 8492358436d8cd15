/*
 * Handles a user switch by starting an upload of type 4 under the previously stored user id if one
 * exists, or under the new id otherwise. In both cases it then stores the new id as the current
 * user.
 */
package app.trace;

import android.content.Context;

import app.log.LogPrinter;
import app.trace.cache.AppStatusStore;

import java.lang.ref.WeakReference;

/**
 * @ClassName: 用户信息更改时的上报
 * */
public class TraceUserChangedRunnable implements Runnable {
	private static final String TAG = "TraceUserIDRunnable";
	private WeakReference<Context> contextRef;
	private String userId;

	/**
	 * A null context leaves contextRef null, so run neither uploads nor stores the new id.
	 */
	public TraceUserChangedRunnable(Context c, String uid) {
		if (c != null) {
			contextRef = new WeakReference<Context>(c);
		}
		userId = uid;
	}

	@Override
	public void run() {
		if (contextRef != null) {
			Context context = contextRef.get();

			// upload report with pre user id
			String preId = AppStatusStore.getUserId(context);
			// The stored id is read before it is replaced below, so the upload is attributed to
			// the outgoing user; the app key is passed as null in both branches.
			if (preId != null) {
				LogPrinter
						.debug(TAG,
								"user changed, upload trace info using pre user id.");
				TraceManager.getInstance().startRuntimeWithType(context, preId,
						null, 4);
			} else {
				LogPrinter
						.debug(TAG,
								"user changed, upload trace info using new user id.");
				TraceManager.getInstance()
						.startRuntimeWithType(context, userId, null,
								4);
			}

			// reset pre user id
			AppStatusStore.setUserId(context, userId);
		}
	}

}
