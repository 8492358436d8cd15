/*
 * Turns SDK calls into runnables on one single-thread executor, so the work runs off the caller's
 * thread in submission order. Those runnables call back into the update methods here. The update
 * methods keep the current native screen in appStatus and the current web page in webStatus,
 * shared static state guarded by both the instance monitor and lock. A resume stores the start
 * time, session id and label. The matching pause computes the elapsed milliseconds, formats a
 * bracketed record and passes it to AppStatusStore before resetting the state. getInstance must
 * run before any other method, because it creates the executor and the state objects.
 */
package app.trace;

import android.content.Context;

import app.log.LogPrinter;
import com.mobile.trace.model.WebEvent;
import app.trace2.ReportKeys;
import app.trace2.TraceBodyCreator;
import app.trace.cache.AppStatusStore;
import trace.util.ErrorUtil;
import com.cmcc.tracesdk.client.TraceErrorRunnable;
import com.cmcc.tracesdk.platform.TraceRegularReportRunnable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 用户行为跟踪服务,统一运维服务管理类
 *
 */
public class TraceManager {

	private static final String TAG = "TraceManager";

	/**
	 * volatile lets the double-checked creation in getInstance publish a fully built instance.
	 */
	private static volatile TraceManager instance = null;

	/**
	 * There is a single worker, so a resume queued before a pause is always applied before it.
	 */
	private static ExecutorService executor = null;

	/**
	 * After a resume, userId holds the context class name, url holds the session id, refUrl holds
	 * the label, and title holds the start time as text.
	 */
	private static SessionState appStatus;

	/**
	 * After a web resume, userId holds the label, sessionId holds the session id, title holds the
	 * event label and url holds the event category.
	 */
	private static SessionState webStatus;
	private static SessionState pendingWebStatus;
	private static Object lock = new Object();

	private TraceManager() {

	}

	public static TraceManager getInstance() {

		// The executor and all three state objects are created in the same block, only on the
		// first call.
		if (instance == null || executor == null) {

			synchronized (TraceManager.class) {
				if (instance == null) {
					executor = Executors.newSingleThreadExecutor();

					appStatus = new SessionState();

					webStatus = new SessionState();

					pendingWebStatus = new SessionState();

					instance = new TraceManager();
				}
			}

		}

		return instance;
	}

	public void reportError(Context context) {
		if (context != null)
			try {
				if (executor != null) {
					executor.execute(new TraceErrorRunnable(context));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	public void onEvent(Context context, EventRecord event) {
		try {
			if (event != null) {
				// The current session id and label are read on the caller's thread, so the event
				// is tagged with the screen active at the moment of the call.
				event.setEventName(appStatus.getUrl());
				event.setEventId(appStatus.getRefUrl());
			}

			if (executor != null) {
				executor.execute(new StatusSaveTask(context, event));
			}
		} catch (Exception e) {
			LogPrinter.error(TAG, "[onEvent] error: " + e.getMessage());
			e.printStackTrace();
		}

	}

	/**
	 * Queues an upload of what has been collected (upload type 3).
	 */
	public void flush(Context context) {
		// Upload type 3 is passed as the method argument of TraceUploadRunnable, with a null key
		// and channel.
		if (context != null)
			startRuntimeWithType(context, null, null, 3);
	}

	public void onPause(Context context, String name) {
		try {
			if (executor != null) {
				executor.execute(new TracePauseRunnable(context, name));
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogPrinter.error(TAG, "[onPause] error:" + e.getMessage());
		}
	}

	public void onResume(Context context) {
		try {
			if (executor != null) {
				executor.execute(new TraceResumeRunnable(context, null));
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogPrinter.error(TAG, "[onResume] error:" + e.getMessage());
		}
	}

	public void onResumeDetailed(Context context, String name, String channel,
			String appKey) {

		try {
			if (executor != null) {
				executor.execute(new TraceResumeRunnable(context, name, channel,
						appKey));
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogPrinter.error(TAG, "[onResume] error:" + e.getMessage());
		}
	}

	public void setUserId(Context context, String userId) {
		if (context != null)
			try {
				if (executor != null) {
					executor.execute(new TraceUserChangedRunnable(context,
							userId));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	public void recordEvent(Context context, WebEvent eventRecord) {

		TraceUploadParams record = new TraceUploadParams();

		try {
			// A null eventRecord still queues an empty record.
			if (eventRecord != null) {
				// The upload record is filled from the web session id, the current label, and the
				// event's timestamp, label, category and key. Model, device name and OS version
				// are left blank, and the retry count is 1.
				record.setAppVersion(webStatus.getSessionId());
				record.setSessionId(appStatus.getRefUrl());
				record.setReportUrl(String.valueOf(eventRecord.getTimestamp()));
				record.setProcessName(eventRecord.getLabel());
				record.setNetworkType(eventRecord.getCategory());
				record.setChannel(eventRecord.getKey());
				record.setModel("");
				record.setDeviceName("");
				record.setOsVersion("");
				record.setRetryCount(1);
			}
			if (executor != null) {
				executor.execute(new TraceReportRunnable(context, record));
			}
		} catch (Exception e) {
			LogPrinter.error(TAG, "[onEvent] error: " + e.getMessage());
			e.printStackTrace();
		}

	}

	public void onWebPause(Context context, String label, WebEvent webEvent) {
		try {
			if (executor != null) {
				executor.execute(new TraceSendRunnable(context, webEvent, label));
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogPrinter.error(TAG, "[onWebPause] error:" + e.getMessage());

		}

	}

	public void onWebResume(Context context, WebEvent webEvent) {

		if (webEvent == null) {
			return;
		}
		try {

			if (executor != null) {
				// The current label is captured now, before the removal runs on the worker.
				executor.execute(new TraceRemoveRunnable(context, appStatus
						.getRefUrl(), webEvent));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onStart(Context context) {
		startRuntime(context, null, null);
	}

	public void startRuntime(Context context, String appKey, String channel) {
		try {
			if (executor != null) {
				executor.execute(new TraceUploadRunnable(context, appKey,
						channel));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void startRuntimeWithType(Context context, String appKey,
			String channel, int method) {
		try {
			if (executor != null) {
				executor.execute(new TraceUploadRunnable(context, appKey,
						channel, method));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void reportRegularly(Context context) {
		try {
			if (executor != null) {
				executor.execute(new TraceRegularReportRunnable(context));
			}
		} catch (Exception e) {
			// If queuing fails, for example because the executor rejects the task, the report runs
			// on a new thread instead.
			e.printStackTrace();
			try {
				new Thread(new TraceRegularReportRunnable(context)).start();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

	}

	public synchronized void updateAppStatusOnPause(Context context, long time, String label) {

		synchronized (lock) {
			if (context == null) {
				return;
			}

			// The screen is identified by the context's class name, which must equal the name
			// stored by the last resume.
			String userId = context.getClass().getName();
			if (appStatus != null) {
				if (userId.equals(appStatus.getUserId())) {

					long startTime = appStatus.getStartTime();
					// A start time of -1 counts as no resume; the pause is dropped and the state
					// is not reset.
					if (appStatus.getStartTime() == -1) {
						LogPrinter.error(TAG, "onPause is called before onResume.");
						return;

					}

					appStatus.setEndTime(time);
					// For a resume at time 1000 and a pause at time 4500, ms is 3500.
					long ms = time - startTime;

					// The record is built and stored only while TraceConfig is enabled, but the
					// reset below happens either way.
					if (TraceConfig.isEnabled()) {
						StringBuilder sbOut = new StringBuilder();
						// The format is [class name,ms,start text,activity index], for example
						// "[MainActivity,3500,<start>,<index>]".
						sbOut.append("[");
						sbOut.append(userId);
						sbOut.append(",").append(ms);
						sbOut.append(",").append(appStatus.getTitle());
						sbOut.append(",");
						sbOut.append(TraceIndexManager.nextActivityIndex(
								context, null));
						sbOut.append("]");

						LogPrinter.warn(TAG, "[updateAppStatusOnPause] cur activity:"
								+ sbOut.toString());
						AppStatusStore.updatePlayTime(context, ms, sbOut
								.toString());
					}
				} else {
					LogPrinter.error(TAG, "[updateAppStatusOnPause] error: resume and pause activity mismatch.");
				}
			}

			// The reset runs even on a name mismatch, so a mismatched pause discards the open
			// resume.
			if (appStatus != null) {
				appStatus.reset();
			}
		}
	}

	public synchronized void updateAppStatusOnResume(Context context, long time, String label) {

		synchronized (lock) {
			if (context == null) {
				LogPrinter.error(TAG, "[updateAppStatusOnResume] error: context is null.");
				return;
			}
			DateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
			// Formats the time as 17 digits in the pattern yyyyMMddHHmmssSSS, using the default
			// time zone.
			String title = sdf.format(time);
			String activity = context.getClass().getName();

			if (appStatus != null) {

				// This call can start a new session if the previous one timed out.
				String sessionid = TraceSessionManager.getInstance().getSessionId(
						context);

				appStatus.setUserId(activity);
				appStatus.setUrl(sessionid);
				appStatus.setStartTime(time);
				appStatus.setTitle(title);
				// An end time of -1 and a duration of 0 mark the interval as open until the pause.
				appStatus.setEndTime(-1);
				appStatus.setDuration(0);
				appStatus.setRefUrl(label);
			}
		}
	}

	public synchronized void updateAppStatusOnResumeDetailed(Context context, long time, String label,
			String channel, String appKey) {

		synchronized (lock) {
			if (context == null) {
				LogPrinter.error(TAG, "[updateAppStatusOnResume] error: context is null.");
				return;
			}
			DateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
			String title = sdf.format(time);
			String activity = context.getClass().getName();

			if (appStatus != null) {

				String sessionid = TraceSessionManager.getInstance().getSessionId(
						context);

				appStatus.setUserId(activity);
				appStatus.setUrl(sessionid);
				appStatus.setStartTime(time);
				appStatus.setTitle(title);
				appStatus.setEndTime(-1);
				appStatus.setDuration(0);
				appStatus.setRefUrl(label);
			}

			// For a null argument, the getter is called only for its side effect of loading
			// meta-data into AppInfoManager; otherwise the given value overrides it.
			if (channel == null) {
				AppInfoManager.getInstance().getAppChannel(context);
			} else {
				AppInfoManager.getInstance().setAppChannel(channel);
			}

			if (appKey == null) {
				AppInfoManager.getInstance().getAppKey(context);
			} else {
				AppInfoManager.getInstance().setAppKey(appKey);
			}
		}
	}

	public synchronized void sendDeviceInfo(Context context) {
		if (context != null) {
			TraceBodyCreator.addUserToBody(context, ErrorUtil.getRuntimeError(context));
		}
	}


	public synchronized void updateWebStatusOnPause(Context context, WebEvent webEvent,
			String label) {
		synchronized (lock) {
			if (context == null) {
				LogPrinter.error(TAG, "[updateWebStatusOnPause] failed context is null.");
				return;
			}
			if (webEvent == null) {
				LogPrinter.error(TAG, "[updateWebStatusOnPause] failed WebEvent is null.");
				return;
			}
			LogPrinter.warn(TAG,"[updateWebStatusOnPause] start" + webEvent.getCategory());

			if (webStatus != null) {

				long startTime = webStatus.getStartTime();
				// No web resume was recorded, so the pause is dropped without a reset.
				if (startTime == -1) {
					LogPrinter.error(TAG,"updateWebStatusOnPause start time -1 error");
					return;

				}
				DateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
				String title = sdf.format(startTime);

				// The end time comes from the pause event itself, and -1 falls back to the current
				// time.
				long endTime = webEvent.getTimestamp();

				if (endTime == -1) {
					LogPrinter.error(TAG,"updateWebStatusOnPause end time -1 error");
					endTime = System.currentTimeMillis();
				}
				long ms = endTime - startTime;

				// A missing category or title is replaced by the UNKNOWN report value so that the
				// record keeps all its fields.
				String category = webStatus.getUrl();

				if (category == null) {

					category = ReportKeys.UNKNOWN.getValue();
				}

				String key = webStatus.getTitle();

				if (key == null) {

					key = ReportKeys.UNKNOWN.getValue();
				}

				StringBuilder sbOut = new StringBuilder();
				// The format is [H5,ms,start text,h5,category,page title,activity index].
				sbOut.append("[");
				sbOut.append("H5");
				sbOut.append(",").append(ms);
				sbOut.append(",").append(title);
				sbOut.append(",");
				sbOut.append("h5");

				sbOut.append(",");
				sbOut.append(category);

				sbOut.append(",");
				sbOut.append(key);
				sbOut.append(",");
				sbOut.append(TraceIndexManager.nextActivityIndex(context, null));
				sbOut.append("]");

				LogPrinter.warn(TAG,"[updateWebStatusOnPause] activity: " + sbOut.toString());
				AppStatusStore.updatePlayTime(context, ms, sbOut.toString());
			} else {

				LogPrinter.error(TAG,"[updateWebStatusOnPause] error: mCurWebUIStatus is null.");
			}

			if (webStatus != null) {
				// The reset clears the open page, so a second pause without a resume hits the -1
				// check above.
				webStatus.reset();
			}
		}
		LogPrinter.warn(TAG,"[updateWebStatusOnPause] end" + webEvent.getCategory());
	}


	public synchronized void updateWebStatusOnResume(Context context, WebEvent webEvent,
			String label) {
		synchronized (lock) {
			if (context == null) {
				LogPrinter.error(TAG,"[updateAppStatusOnResume] error: context is null.");
				return;
			}

			if (webEvent == null) {
				LogPrinter.error(TAG,"[updateAppStatusOnResume] error: webEvent is null.");
				return;
			}

			LogPrinter.warn(TAG,"[updateWebStatusOnResume] start:" + webEvent.getCategory());

			String key = webEvent.getKey();

			// Only an event whose key is "0" opens a web interval; any other key leaves webStatus
			// unchanged.
			if (!"0".equals(key)) {
				LogPrinter.error(TAG,"[updateAppStatusOnResume] error: not a resume web event");
				return;
			}

			if (webStatus != null) {

				String sessionid = TraceSessionManager.getInstance().getSessionId(
						context);

				webStatus.setUserId(label);
				webStatus.setSessionId(sessionid);
				// The start time is the event's own timestamp, not the time the task runs.
				webStatus.setStartTime(webEvent.getTimestamp());
				webStatus.setEndTime(-1);
				webStatus.setTitle(webEvent.getLabel());
				webStatus.setUrl(webEvent.getCategory());

			}
			LogPrinter.warn(TAG,"[updateWebStatusOnResume] end:" + webEvent.getCategory());
		}
	}

}
