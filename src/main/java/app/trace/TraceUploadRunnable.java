/*
 * Sends trace reports to a server picked by the SDK environment: first it re-posts reports cached
 * from earlier failures and deletes those that go through, then it builds the current report from
 * a header and body, Base64-encodes it and posts it. A failed current post is cached under the
 * header's terminal index for a later run. After the current attempt, the used cache and stored
 * app status are cleared and play time is updated. The context is held weakly, and the user id may
 * be filled in from stored app status.
 */
package app.trace;

import android.content.Context;

import app.log.LogConfig;
import app.log.LogPrinter;
import app.trace.cache.AppStatusStore;
import app.trace.cache.TraceCacheCleaner;
import app.trace.cache.TraceDebugCache;
import app.trace.cache.TraceReportCache;
import app.trace2.ReportKeys;
import app.trace2.ServerUrls;
import app.trace2.TraceBodyCreator;
import app.trace2.TraceHeaderCreator;
import trace.util.Base64Encoder;
import trace.util.TraceHttpClient;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class TraceUploadRunnable implements Runnable {
	private static final String TAG = "TraceUploadRunnable";

	private WeakReference<Context> contextRef;
	private String userId;
	private String appKey;
	/**
	 * Stays -1 when the three-argument constructor is used; in this class it is only written to
	 * the log in run.
	 */
	private int uploadType = -1;

	/**
	 * Unlike the other runnables, a null context still gets a WeakReference, so contextRef is
	 * never null and run always proceeds, passing a null context on if it is gone.
	 */
	public TraceUploadRunnable(Context c, String uid, String akey) {
		contextRef = new WeakReference<Context>(c);
		userId = uid;
		appKey = akey;
	}

    public TraceUploadRunnable(Context context, String userId, String appKey, int uploadType){
        contextRef = new WeakReference<Context>(context);
        this.userId = userId;
        this.appKey = appKey;
        this.uploadType = uploadType;
    }

	/**
	 * Re-posts each cached report, keyed by file name, and collects the keys whose post succeeded;
	 * only those are deleted afterward, so failed entries stay cached for the next run.
	 */
	private void reportCachedTrace(Context context) {
		// get cached trace
		LogPrinter.debug(TAG, "[reportCachedTrace]");
		Set<String> retrySuccessFileKeys = new HashSet<String>();
		Map<String, String> traceCache = TraceReportCache
				.loadCachedReports(context);

		if (traceCache != null) {
			LogPrinter.debug(TAG, "[reportCachedTrace] cached report size:"
					+ traceCache.size());
		} else {
			LogPrinter.debug(TAG, "[reportCachedTrace] cached report size: 0");
		}

		if (traceCache != null) {
			Set<String> cacheKeys = traceCache.keySet();// get cached trace keys
														// --- file names

			int keyCount = 0;
			if(cacheKeys!=null){
				keyCount = cacheKeys.size();
			}
			LogPrinter.debug(TAG,
					"[reportCachedTrace]cached trace report number:" + keyCount);
			if(cacheKeys==null){
				LogPrinter.debug(TAG,
						"[reportCachedTrace]key set is null:");
				return;
			}

            for (String fileName : cacheKeys) {
                if (fileName == null)
                    continue;

				String url;
				// In the release environment the cached content is Base64-decoded and parsed as
				// JSON only to log it; a decode or parse failure is logged and the post still goes
				// ahead with the cached value.
				if (TraceSDK.isReleaseEnv()) {
					LogPrinter.debug(TAG,
                                       "[reportCachedTrace]cache report file name:"
                                               + fileName);
                    String content = traceCache.get(fileName);
                    try {
                        JSONObject o = new JSONObject(Base64Encoder
                                .decodeBase64(content));
                        LogPrinter
                                .debug(TAG,
                                        "[reportCachedTrace]cache report file content:"
                                                + o);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogPrinter.error(TAG,
                                "[reportCachedTrace]json error");
                    } catch (Exception e) {
                        LogPrinter.error(TAG,
                                "[reportCachedTrace]decrypte error");
                        e.printStackTrace();
                    }

                    LogPrinter.debug(TAG,
							"[reportCachedTrace] trace report cache:"
									+ content);
					url = ServerUrls.getStagingUrl();
                } else if (TraceSDK.isTestEnv()) {
					url = ServerUrls.getTestUrl();
                } else if (TraceSDK.isPreviewEnv()) {
					url = ServerUrls.getFallbackUrl();
                } else if (TraceSDK.isDevelopEnv()) {
					url = ServerUrls.getProductionUrl();
                } else {
					// When no known environment matches, the environment name itself is used as
					// the URL.
					url = TraceSDK.getEnvName();
                }

				// Posts the cached string as stored, still encoded, and takes the context from
				// contextRef again rather than from the argument.
				boolean success = TraceHttpClient.post(contextRef.get(), url,
						ReportKeys.CONTENT.getParamName(),
						traceCache.get(fileName/* value */));
                if (success) { // upload success
                    retrySuccessFileKeys.add(fileName);
                }
            }

			// Deletion runs once after the loop, so no entry is removed until every cached report
			// has been tried.
			if (retrySuccessFileKeys.size() > 0) { // start delete success cache
				LogPrinter.debug(TAG,
						"[reportCachedTrace] delete retry-success cached files");
				// This iteration only logs the keys; the actual removal is the single
				// deleteReports call below.
				Iterator<String> pathes = retrySuccessFileKeys.iterator();
				if(pathes!=null){
					while (pathes.hasNext()) {
						LogPrinter.debug(TAG,
								"[reportCachedTrace] will del cached file:"
										+ pathes.next());
					}
				}
				TraceReportCache
						.deleteReports(context, retrySuccessFileKeys);
			} else {
				LogPrinter.debug(TAG,
						"[reportCachedTrace] no retry-success cached files need to delete");
			}
		}
	}

	/**
	 * Builds the header and body, wraps them as one JSON object under the header and body keys,
	 * Base64-encodes it and posts it. On failure the encoded report is cached under the terminal
	 * index, so a later reportCachedTrace picks it up. Cache cleanup and the app status reset run
	 * whether or not the post worked.
	 */
	private void reportCurrentTrace(Context context) {
		// Called with true here and with false at the very end, each time with the current clock.
		AppStatusStore.updatePlayTime(true, System.currentTimeMillis());
		LogPrinter.debug(TAG, "[reportCurTrace]");
		// Falls back to the stored user id; the field itself is overwritten, so later calls on
		// this instance reuse it.
		if (userId == null) {
			userId = AppStatusStore.getUserId(context);
		}
		JSONObject headerObj = null;
		JSONObject bodyObj = null;
		// These defaults survive if header creation or parsing fails. For example, a terminal
		// index of "17" gives reportIndex 17, while "abc" throws NumberFormatException, which is
		// caught below, leaving reportIndex at -1 although terminalIndex keeps "abc".
		String terminalIndex = "-1";
		long reportIndex = -1;
		try {
			headerObj = TraceHeaderCreator.getInstance().createTraceHeader(
					context, userId, appKey);
			terminalIndex = headerObj
					.getString(ReportKeys.TERMINAL_INDEX.getKey());
            if (terminalIndex == null)
                terminalIndex = "-1";
            reportIndex = Long.parseLong(terminalIndex);
		} catch (Exception e) {
			LogPrinter.error(TAG, "create header error");
			e.printStackTrace();
		}
		try {
			bodyObj = TraceBodyCreator.buildTraceBody(context);
		} catch (Exception e) {
			LogPrinter.error(TAG, "create body error");
			e.printStackTrace();
		}

		// Both parts are required: if either is missing, nothing is posted or cached, and the
		// cleanup and play-time update at the end are skipped too.
		if (headerObj == null) {
			LogPrinter.error(TAG, "[TraceUploadRunnable]header is null");
			return;
		}
		if (bodyObj == null) {
			LogPrinter.error(TAG, "[TraceUploadRunnable]body is null");
			return;
		}
		// If a put fails, the report is still sent with whatever parts were added.
		JSONObject report = new JSONObject();
		try {
			report.put(ReportKeys.HEADER.getKey(), headerObj);
			report.put(ReportKeys.BODY.getKey(), bodyObj);
		} catch (JSONException e) {
			e.printStackTrace();
			LogPrinter.error(TAG, "put header and body error");
			LogPrinter.error(TAG, "error:" + e.getMessage());
		}
		LogPrinter.error(TAG, "trace request current:" + report.toString());
        // debug模式下，保存数据
        if (LogConfig.isDebugLevel()) TraceDebugCache.saveAllReports(context, report.toString());

		// The whole JSON text is encoded, and this encoded string is what gets both posted and
		// cached.
		Base64Encoder encoder = new Base64Encoder(report.toString());
		String content = encoder.encodeToString();
		// url
		String url;
		// This is the same environment-to-URL mapping as in reportCachedTrace, so a change to one
		// needs the same change in the other.
		if (TraceSDK.isReleaseEnv()) {
			url = ServerUrls.getStagingUrl();
        } else if (TraceSDK.isTestEnv()) {
			url = ServerUrls.getTestUrl();
        } else if (TraceSDK.isPreviewEnv()) {
			url = ServerUrls.getFallbackUrl();
        } else if (TraceSDK.isDevelopEnv()) {
			url = ServerUrls.getProductionUrl();
        } else {
			url = TraceSDK.getEnvName();
        }

		boolean success = TraceHttpClient.post(contextRef.get(), url,
				ReportKeys.CONTENT.getParamName(), content);

        // A failed report is saved under reportIndex, so two failures whose index fell back to -1
        // are saved under the same key.
        long fileName = reportIndex;
        if (success) {
			LogPrinter.debug(TAG, "send cur trace success, delete trace report.");
            // debug模式下，保存数据
            if (LogConfig.isDebugLevel()) {
                 TraceDebugCache.saveSuccessReports(context, report.toString());
                 TraceDebugCache.saveSuccessReports(context, content);
            }
            // 不再重发.
        } else {
			LogPrinter.error(TAG, " send cur trace fail. save trace report.");
            // debug模式下,保存数据
            if (LogConfig.isDebugLevel()) {
                TraceDebugCache.saveFailedReports(context, terminalIndex, report.toString());
                TraceDebugCache.saveFailedReports(context, terminalIndex, content);
            }
            TraceReportCache.saveReport(context, fileName, content);
		}

		// clean used cache
		TraceCacheCleaner.clean(context);
		// clear stored app status
		AppStatusStore.clearAppStatus(context);
		// Runs only after clearAppStatus, and only when both header and body were built.
		AppStatusStore.updatePlayTime(false, System.currentTimeMillis());
	}

	/**
	 * Cached reports go first, then the current one, so a report that fails now is saved only
	 * after the cache pass and waits for a later run to be retried.
	 */
	@Override
	public void run() {
		LogPrinter.debug(TAG, "trace upload running. type:"+this.uploadType);
		if (contextRef != null) {
			Context context = contextRef.get();
			// upload trace to our server
			// 先发缓存的,再发现在的
			reportCachedTrace(context);

			// create current trace
			reportCurrentTrace(context);
		}
	}

}
