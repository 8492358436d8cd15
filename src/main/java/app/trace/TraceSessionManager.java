/*
 * Keeps one current TraceSession and hands out its id. Each getSessionId call asks
 * isSessionTimeout whether to reuse the id or build a new one from the time, a device address and
 * the channel. While the registered application reports it is in the background, the old session
 * is always kept. Otherwise the session expires when more than TraceConfig.getSessionInterval() ms
 * have passed since the background time recorded by updateSession. Without a registered
 * application, only the time check applies.
 */
package app.trace;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import app.log.LogPrinter;
import com.cmcc.tracesdk.client.ITraceApplication;
import trace.util.PermissionUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * sessionId格式：yyyyMMddHHmmssSSS+“_”+deviceAddr+“_”+appChannel
 *
 */
public class TraceSessionManager {
	private static final String TAG = "TraceSessionManager";
	private static TraceSessionManager instance = null;

	private ITraceApplication application;

	private TraceSessionManager() {

	}

	public static TraceSessionManager getInstance() {
		// 双重检查
		if (instance == null) {
			synchronized (TraceSessionManager.class) {
				if (instance == null) {
					instance = new TraceSessionManager();
				}
			}
		}

		return instance;
	}

	private TraceSession session;

	/**
	 * Returns true when a new session is needed. A missing session is created here and also
	 * reported as true.
	 */
	private synchronized boolean isSessionTimeout(Context context) {
		if (session != null) {

			if (application != null && application.isAppBackground()) {

				LogPrinter.warn(TAG, "[isSessionTimeout] background, old session.");

				return false;

			} else {

				long curTime = System.currentTimeMillis();

				long preTime = session.getLastBackgroundTime();

				if (preTime == 0) {

					LogPrinter.warn(TAG, "[isSessionTimeout] first start, new session.");

					return true;
				} else if ((curTime - preTime) > TraceConfig.getSessionInterval()) {

					LogPrinter.warn(TAG, "[isSessionTimeout] session expired, new session.");

					return true;
				} else {

					LogPrinter.warn(TAG, "[isSessionTimeout] session not expired, old session.");

					return false;
				}
			}
		} else {

			// getSessionId then sees true and replaces this session with one built from a second,
			// freshly created id.
			session = new TraceSession(createSessionId(context));

			LogPrinter.warn(TAG, "[isSessionTimeout] not create session, new session");

			return true;
		}
	}

	/**
	 * 创建会话ID
	 * <p>格式：yyyyMMddHHmmssSSS+“_”+deviceAddr+“_”+appChannel
	 * @param context
	 * @return the sessionId
	 */
	private synchronized String createSessionId(Context context) {
		String deviceAddr = null;
		String timeStr = null;

		try {

			// 当前日期
			Calendar cal = Calendar.getInstance(); // 使用日历类
			DateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
			Date date = cal.getTime();
			timeStr = sdf.format(date);

			// 当前设备Mac地址
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			// Any exception here, such as a null WifiManager, jumps to the random-id branch below.
			WifiInfo info = wifi.getConnectionInfo();
			deviceAddr = info.getMacAddress();

			// With no Wi-Fi address, the subscriber id is used, but only when the phone-state
			// permission is granted.
			if (deviceAddr == null) {
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				if (tm != null && PermissionUtil.hasPhoneStatePermission(context)) {
					String tmpNet = tm.getSubscriberId();
					if (tmpNet != null) {
						deviceAddr = tmpNet;
					}
				}
			}
		}

		catch (Exception e3) {
			e3.printStackTrace();
			LogPrinter.error(TAG, "[newSessionID] error because no device address.");

			// The address becomes "RID" followed by the digits of a random number, cut to at most
			// 16 characters.
			deviceAddr = "RID"
					+ String.valueOf((Math.random() * 100000 + Math.random()));

			if (deviceAddr.length() > 16) {
				deviceAddr = deviceAddr.substring(0, 16);
			}
		}

		// This may load the channel from manifest meta-data through AppInfoManager.
		String channel = AppInfoManager.getInstance().getAppChannel(context);

		if (channel == null) {
			channel = "unknown";
		}

		StringBuffer sb = new StringBuffer();
		sb.append(timeStr).append("_");

		if (deviceAddr != null) {
			sb.append(deviceAddr.toUpperCase());
		} else {
			sb.append("unknown");
		}

		sb.append("_");
		sb.append(channel.toUpperCase());

		String retSid = sb.toString();

		// The id is capped at 128 characters, which trims the channel end first.
		if (retSid.length() > 128) {
			retSid = retSid.substring(0, 128);
		}

		// A session is set here only when none exists, and callers that replace the session create
		// their own.
		if (session == null) {
			session = new TraceSession(retSid);
		}

		return retSid;
	}

	public ITraceApplication getApplication() {
		return application;
	}

	public synchronized String getSessionId(Context context) {

		String id = null;

		// The stored id is reused only when the session has not timed out and has a non-null id.
		if (!isSessionTimeout(context) && session != null
				&& session.getSessionId() != null) {

			LogPrinter.warn(TAG, "old session");
			id = session.getSessionId();
			LogPrinter.warn(TAG, "session id:" + session.getSessionId());
		} else {

			id = createSessionId(context);
			session = new TraceSession(id);
			LogPrinter.warn(TAG, "new session");
		}

		return id;
	}

	public void setApplication(ITraceApplication application) {
		this.application = application;
	}

	public synchronized void updateSession() {
		if (session != null) {
			// The current time becomes the reference point from which the next foreground call
			// measures expiry.
			session.setLastBackgroundTime(System.currentTimeMillis());
		} else {

			LogPrinter.error(TAG, "[updateSession] error because Session is null");
		}
	}

}
