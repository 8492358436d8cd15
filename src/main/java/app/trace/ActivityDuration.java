/*
 * Mutable holder pairing a session id and page name with an activities string and a long duration,
 * read and written only through plain getters and setters.
 */
package app.trace;

public class ActivityDuration {
    private String activities;
    private long duration;
    private String pageName;
    /**
     * session id
     */
    private String sessionId;

    public String getActivities() {
        return activities;
    }

    public long getDuration() {
        return duration;
    }

    public String getPageName() {
        return pageName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setActivities(String activities) {
        this.activities = activities;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * The text carries only duration and activities and leaves out page name and session id, e.g.
     * "duration:1500,activities:Main".
     */
    @Override
    public String toString(){
        return "duration:" + duration + ",activities:" + activities;
    }

}
