package app.smarthome.event;

/**
 * An on/off change told on the event bus (an album that may now be edited, for one).
 */
public class BooleanEvent {
    public final boolean enabled;

    public BooleanEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
