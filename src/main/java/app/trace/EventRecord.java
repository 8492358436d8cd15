/*
 * Mutable event data holder whose only behaviour is stamping its creation time; name, value, page,
 * referrer, numeric type and id are set afterwards through setters.
 */
package app.trace;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class EventRecord {
    private String eventName;
    private String eventValue;
    private String pageName;
    private String referrer;
    private String timestamp;

    /**
     * Left at 0 unless setEventType is called.
     */
    private int eventType;

    private String eventId;

    /**
     * The timestamp is local time written as year, month, day, 24-hour hour, minute, second and
     * millisecond digits joined with no separators, 17 characters in all; if formatting throws,
     * the stack trace is printed and timestamp stays null.
     */
    public EventRecord() {
        try {
            timestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(Calendar.getInstance().getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getEventType() {
        return eventType;
    }

    public String getEventValue() {
        return eventValue;
    }

    public String getPageName() {
        return pageName;
    }

    public String getReferrer() {
        return referrer;
    }

    public String getEventName() {
        return eventName;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setEventValue(String eventValue) {
        this.eventValue = eventValue;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
