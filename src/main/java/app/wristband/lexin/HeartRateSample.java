package app.wristband.lexin;

/**
 * One heart-rate reading of the wristband: beats per minute and the time it was taken.
 */
public class HeartRateSample {

    private final int value;
    private final long timeMs;

    public HeartRateSample(int value, long timeMs) {
        this.value = value;
        this.timeMs = timeMs;
    }

    public int getValue() {
        return value;
    }

    public long getTimeMs() {
        return timeMs;
    }
}
