package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * One alarm event of a cloud video period.
 */
public class CloudPlaybackEventEntity {
    private String type;
    private EventTime data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public EventTime getData() {
        return data;
    }

    public void setData(EventTime data) {
        this.data = data;
    }

    public static class EventTime {
        private String event_start;
        private String event_end;

        public String getEvent_start() {
            return event_start;
        }

        public void setEvent_start(String event_start) {
            this.event_start = event_start;
        }

        public String getEvent_end() {
            return event_end;
        }

        public void setEvent_end(String event_end) {
            this.event_end = event_end;
        }
    }
}
