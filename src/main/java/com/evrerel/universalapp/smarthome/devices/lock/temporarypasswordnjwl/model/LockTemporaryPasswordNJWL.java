package com.evrerel.universalapp.smarthome.devices.lock.temporarypasswordnjwl.model;

import java.io.Serializable;

/**
 * A temporary password of a lock with the period it is valid in.
 */
public class LockTemporaryPasswordNJWL implements Serializable {
    public static final int STATUS_VALID = 1;
    public static final int STATUS_NOT_STARTED = 2;
    public static final int STATUS_EXPIRED = 3;

    private final String id;
    private final String password;
    private final long startTime;
    private final long endTime;
    private final String name;

    public LockTemporaryPasswordNJWL(String id, String password, long startTime, long endTime, String name) {
        this.id = id;
        this.password = password;
        this.startTime = startTime;
        this.endTime = endTime;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getPassword() {
        return password;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getName() {
        return name;
    }

    /** Valid now, not valid yet, or expired, by the current time. */
    public int getStatus() {
        long now = System.currentTimeMillis();
        if (now < startTime) {
            return STATUS_NOT_STARTED;
        }
        return now > endTime ? STATUS_EXPIRED : STATUS_VALID;
    }
}
