/*
 * Drives a web page's loading bar from WebView events and fills in made-up progress whenever real
 * progress stalls. A page start moves stage forward and, through the handler, queues a progress
 * tick every 500 ms plus a 30 s timeout. Real progress cancels the ticks and arms a 3 s fallback
 * that restarts them. Finish, error and timeout stop loading and tell the callback how to show the
 * bar. Once stage reaches 2, nothing new is queued. The no-argument Handler binds to the
 * constructing thread's Looper, so the controller must be built on a thread that has one.
 */
package app.placeholder;

import android.os.Handler;
import android.os.Message;

import app.log2.TagLogger;

import com.evrerel.universalapp.index.webcallback.WebViewCallback;

import java.lang.ref.WeakReference;

public class WebPageProgressController {

	private static final int MSG_UPDATE_PROGRESS_STEP1 = 49;

	private static final int MSG_TIME_OUT = 50;

	private static final int MSG_DELAY_STEP4 = 51;

	private static final int MSG_DELAY_STEP3 = 52;

	private static TagLogger logger = TagLogger.getLogger(WebPageProgressController.class.getSimpleName());

	private WebViewCallback callback;

	private ProgressHandler handler;

	private int lastProgress;

	private int stage = 0;

	private String finishedUrl;

	private String currentUrl;

	private int flags = 0;

	private final static int FLAG_NO_ERROR = 0x00000001;

	private final static int FLAG_ERROR = 0x80000000;

	private boolean pageFinished = false;

	public WebPageProgressController(final WebViewCallback callback) {
		this.callback = callback;
		this.handler = new ProgressHandler(this);
	}

	private void setErrorFlag(boolean error) {
		// Passing true ORs in FLAG_ERROR. Passing false keeps only an existing FLAG_ERROR bit and
		// adds FLAG_NO_ERROR, so an earlier error survives a later timeout: 0x80000000 becomes
		// 0x80000001.
		flags = error ? (flags | FLAG_ERROR) : ((flags & FLAG_ERROR) | FLAG_NO_ERROR);
	}

	private void resetFlags() {
		flags = 0;
	}

	private void cancelAllMessages() {
		handler.removeMessages(MSG_DELAY_STEP3);
		handler.removeMessages(MSG_UPDATE_PROGRESS_STEP1);
		handler.removeMessages(MSG_TIME_OUT);
		handler.removeMessages(MSG_DELAY_STEP4);
	}

	/**
	 * True after any setErrorFlag call, with or without an error, until resetFlags.
	 */
	private boolean hasFlags() {
		return flags != 0;
	}

	private boolean hasErrorFlag() {
		return (flags & FLAG_ERROR) != 0;
	}

	private void advanceStageAndNotify() {
		// Only moves stage from 1 to 2; a stage of 0 stays 0.
		if (stage == 1) {
			stage = 2;
		}
		callback.setBarVisibility(true, hasErrorFlag());
	}

	private void scheduleProgressTick() {
		handler.removeMessages(MSG_UPDATE_PROGRESS_STEP1);
		// Ticks stop being queued once stage reaches 2.
		if (stage < 2) {
			handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS_STEP1, 500);
		}
	}

	private void scheduleTimeout() {
		scheduleProgressTick();
		if (stage < 2) {
			handler.sendEmptyMessageDelayed(MSG_TIME_OUT, 30000);
		}
	}

	public void cancel() {
		cancelAllMessages();
	}

	public void onProgressUpdate(int progress) {

	}

	public void onPageProgressChange(int progress) {
		if (pageFinished) {
			return;
		}
		if (!callback.canGoBack2()) {
			return;
		}
		// Drops values lower than the last one shown; stopLoading resets lastProgress to 0, so a
		// fresh load starts from zero.
		if (progress < lastProgress) {
			return;
		}
		logger.debug("onPageProgressChange --> progress = " + progress + " , lastProgress = " + lastProgress);
		handler.removeMessages(MSG_UPDATE_PROGRESS_STEP1);
		handler.removeMessages(MSG_DELAY_STEP4);
		if (stage < 2) {
			// If real progress then stays silent for 3 s, MSG_DELAY_STEP4 restarts the made-up
			// ticks.
			handler.sendEmptyMessageDelayed(MSG_DELAY_STEP4, 3000);
		}
		lastProgress = progress;
		callback.setProgress(progress);
	}

	public void onPageStart(String url) {
		// A repeated start for the URL already loading is ignored.
		if (!pageFinished && url.equals(currentUrl)) {
			return;
		}
		logger.debug("onPageStart --> url = " + url);
		if (stage == 0) {
			stage = 1;
		} else if (stage == 1) {
			stage = 2;
		}
		resetFlags();
		// stopLoading sets pageFinished to true, so it has to run before pageFinished is cleared
		// on the next line.
		stopLoading();
		pageFinished = false;
		finishedUrl = null;
		currentUrl = url;
		callback.setBarVisibility(false, false);
		scheduleTimeout();
	}

	public void onPageError(String url, int errorCode) {
		logger.debug("onPageError --> url = " + url);
		if (url == null) {
			return;
		}
		logger.debug("onPageError --> main page error -->  " + url);
		setErrorFlag(true);
		if (stage < 2) {
			callback.onLoadFinish();
			scheduleProgressTick();
		} else {
			stopLoading();
			advanceStageAndNotify();
		}
	}

	public void onPageFinish(String url, String nativeErrorDescription) {
		if (pageFinished && url.equals(finishedUrl)) {
			return;
		}
		logger.debug("onPageFinish --> url = " + url);
		currentUrl = null;
		finishedUrl = url;
		pageFinished = true;
		// Before stage 2, a finish that follows an error or timeout hands off to onLoadStart and
		// keeps the flags.
		if (stage < 2 && hasFlags()) {
			callback.onLoadStart();
			return;
		}
		callback.setProgress(100);
		stopLoading();
		// Reads the flags before they are cleared, so the bar is shown only after an error or
		// timeout.
		callback.setBarVisibility(hasFlags(), false);
		resetFlags();
		stage = 2;
	}

	public void restartTimer() {
		resetFlags();
		handler.removeMessages(MSG_TIME_OUT);
		scheduleTimeout();
	}

	public static class ProgressHandler extends Handler {

		private WeakReference<WebPageProgressController> owner;

		public ProgressHandler(WebPageProgressController impl) {
			owner = new WeakReference<WebPageProgressController>(impl);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			WebPageProgressController controller = owner.get();
			if (controller == null) {
				return;
			}
			switch (msg.what) {
			case MSG_UPDATE_PROGRESS_STEP1:
				// Steps shrink as the bar fills. From 0 it takes 10 ticks to reach 40, 10 to reach
				// 70, 5 to reach 80 and 10 to reach 90, about 17.5 s in all. At 90 or above it
				// stops climbing.
				if (controller.lastProgress < 40) {
					controller.lastProgress += 4;
				} else if (controller.lastProgress < 70) {
					controller.lastProgress += 3;
				} else if (controller.lastProgress < 80) {
					controller.lastProgress += 2;
				} else if (controller.lastProgress < 90) {
					controller.lastProgress += 1;
				}
				logger.debug("updateProgress --> handler = " + controller.lastProgress);
				controller.callback.setProgress(controller.lastProgress);
				if (controller.lastProgress >= 90) {
					// Reached only when real progress already set 100 before the finish event; the
					// page is then closed out 2 s later.
					if (controller.lastProgress == 100 && !controller.pageFinished) {
						this.removeMessages(MSG_DELAY_STEP3);
						this.sendEmptyMessageDelayed(MSG_DELAY_STEP3, 2000);
					}
					return;
				}
				controller.scheduleProgressTick();
				break;
			case MSG_TIME_OUT:
				controller.setErrorFlag(false);
				controller.callback.setProgress(100);
				controller.stopLoading();
				controller.advanceStageAndNotify();
				logger.debug("TIMEOUT --> handler = " + controller.lastProgress);
				break;
			case MSG_DELAY_STEP3:
				controller.advanceStageAndNotify();
				controller.stopLoading();
				break;
			case MSG_DELAY_STEP4:
				// Ticks restart only while the bar is below 90.
				if (controller.lastProgress < 90) {
					controller.scheduleProgressTick();
				}
				break;
			}
		}
	}

	public void stopLoading() {
		currentUrl = null;
		pageFinished = true;
		lastProgress = 0;
		cancelAllMessages();
	}
}
