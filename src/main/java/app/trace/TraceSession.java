/*
 * Holds one session's id, its creation time and the last time the app went to the background; all
 * times are in epoch milliseconds. TraceSessionManager reads the background time to decide when
 * the session expires.
 */
package app.trace;

import app.log.LogPrinter;

/**
 * 智能用户行为跟踪
 *
 */
public class TraceSession {

	private static final String TAG = "TraceSession";

	// 会话标识
	private String sessionId;

	// 会话启动时间,从1970.01.01到现在做毫秒为单位
	private long startTime;

	// 最近一次后台运行时间,从1970.01.01到现在做毫秒为单位
	private long lastBackgroundTime;

	/**
	 * 会话构造函数
	 * <pre>创建会话,设置初始值</pre>
	 * @param sessionID 会话唯一标志
	 */
	public TraceSession(String sessionID) {
		startTime = System.currentTimeMillis();
		// The background time starts equal to the start time, so a new session's timeout is
		// measured from its creation until setLastBackgroundTime records a later value.
		lastBackgroundTime = startTime;
		sessionId = sessionID;
	}

	/**
	 * 获取会话启动时间
	 * @return 会话启动时间
	 */
	public long getStartTime() {
		return startTime;
	}

	public long getLastBackgroundTime() {
		return lastBackgroundTime;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setLastBackgroundTime(long lastBackgroundTime) {
		this.lastBackgroundTime = lastBackgroundTime;
		LogPrinter.warn(TAG, "latest background time:" + lastBackgroundTime);
	}

}
