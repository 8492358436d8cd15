/*
 * Base for device records, holding one timestamp that saveRecord reads as epoch milliseconds.
 */
package ble.history.model;

public abstract class TimedRecord {
    private long timestamp;

    public TimedRecord(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
