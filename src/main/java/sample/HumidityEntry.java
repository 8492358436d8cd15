/*
 * Sample type that marks a reading as humidity for HumidityChart.
 */
package sample;

import java.util.Calendar;

public class HumidityEntry extends SampleEntry {
    public HumidityEntry(Calendar time, float value) {
        super(time, value);
    }
}
