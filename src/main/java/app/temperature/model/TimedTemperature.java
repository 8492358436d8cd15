package app.temperature.model;

/** One point of a temperature chart: a reading and the time it was taken. */
public class TimedTemperature {
    private long time;
    private float temperature;

    public TimedTemperature(long time, float temperature) {
        this.time = time;
        this.temperature = temperature;
    }

    public long getTime() {
        return time;
    }

    public float getTemperature() {
        return temperature;
    }
}
