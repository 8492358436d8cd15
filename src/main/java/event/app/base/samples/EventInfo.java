package event.app.base.samples;

/**
 * The sample event the trace test screen records.
 */
public final class EventInfo {

    private EventInfo() {
    }

    public static String getEventId() {
        return "sample_event";
    }

    public static String getEventValue() {
        return "sample_value";
    }

    public static String getEventExtra() {
        return "sample_referer";
    }
}
