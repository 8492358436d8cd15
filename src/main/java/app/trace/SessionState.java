/*
 * Mutable holder for one session's ids, timing and page details (title, url, referring url),
 * filled through setters and read back, for example by the web status cache that stores and
 * restores it.
 */
package app.trace;

public class SessionState {
    /**
     * 当前的session id
     */
    private String sessionId;
    /**
     * 当前的userId
     */
    private String userId;
    /**
     * 当前session的开始时间
     */
    private long startTime;
    /**
     * Like startTime, holds -1 for "not set" after reset, matching the -1 default used when the
     * web cache reads a missing value.
     */
    private long endTime;
    /**
     * 当前session的持续时间
     */
    private long duration;
    private String refUrl;
    private String title;
    private String url;

    /**
     * Returns ids and timing to their unset values (-1 for start and end, 0 for duration) but
     * keeps url, title and refUrl, so page details survive a reset.
     */
    public void reset(){
        userId = null;
        startTime = -1L;
        endTime = -1L;
        duration = 0L;
        sessionId = null;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public long getDuration() {
        return duration;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getUrl() {
        return url;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public String getRefUrl() {
        return refUrl;
    }

    public void setSessionId(String id){
        sessionId = id;
    }

    public void setUserId(String id){
        userId = id;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRefUrl(String refUrl) {
        this.refUrl = refUrl;
    }

}
