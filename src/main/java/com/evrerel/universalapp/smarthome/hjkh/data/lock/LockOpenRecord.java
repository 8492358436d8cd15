/*
 * Holds one lock unlock record: start and end event strings, an unlock time string, an unlock type
 * code and a user number. Getters and setters give plain field access, and toString prints every
 * field for logging. The field names keep their underscore style as they stand.
 */
package com.evrerel.universalapp.smarthome.hjkh.data.lock;

public class LockOpenRecord {
    private String event_end;
    private String event_start;
    private String unlock_time;
    private int unlock_type;
    private int user_number;

    public String getEvent_end() {
        return event_end;
    }

    public String getEvent_start() {
        return event_start;
    }

    public String getUnlock_time() {
        return unlock_time;
    }

    public int getUnlock_type() {
        return unlock_type;
    }

    public int getUser_number() {
        return user_number;
    }

    public void setEvent_end(String event_end) {
        this.event_end = event_end;
    }

    public void setEvent_start(String event_start) {
        this.event_start = event_start;
    }

    public void setUnlock_time(String unlock_time) {
        this.unlock_time = unlock_time;
    }

    public void setUnlock_type(int unlock_type) {
        this.unlock_type = unlock_type;
    }

    public void setUser_number(int user_number) {
        this.user_number = user_number;
    }

    /**
     * The output begins with the label LockOpenRecordModel rather than the class name, for example
     * LockOpenRecordModel{event_end='x', event_start='y', unlock_time='z', unlock_type=1,
     * user_number=3}.
     */
    @Override
    public String toString() {
        return "LockOpenRecordModel{" +
                "event_end='" + event_end + '\'' +
                ", event_start='" + event_start + '\'' +
                ", unlock_time='" + unlock_time + '\'' +
                ", unlock_type=" + unlock_type +
                ", user_number=" + user_number +
                '}';
    }
}
