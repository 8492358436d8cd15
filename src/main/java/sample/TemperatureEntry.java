/*
 * Sample type that marks a reading as temperature for TemperatureChart.
 */
package sample;

import java.util.Calendar;

public class TemperatureEntry extends SampleEntry {
    public TemperatureEntry(Calendar time, float value) {
        super(time, value);
    }
}
