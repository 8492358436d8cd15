/*
 * One sensor reading, with its time and value; the Calendar is kept and returned by reference, not
 * copied.
 */
package sample;

import java.util.Calendar;

public class SampleEntry {
    private Calendar time;
    private float value;

    public SampleEntry(Calendar time, float value) {
        this.time = time;
        this.value = value;
    }

    public Calendar getTime() {
        return time;
    }

    public float getValue() {
        return value;
    }

}
