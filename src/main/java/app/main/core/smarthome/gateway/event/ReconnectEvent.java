package app.main.core.smarthome.gateway.event;

/**
 * Told on the event bus when a connection was lost and tried again; reconnected says whether it
 * came back.
 */
public class ReconnectEvent {

    private final boolean reconnected;

    public ReconnectEvent(boolean reconnected) {
        this.reconnected = reconnected;
    }

    public boolean isReconnected() {
        return reconnected;
    }
}
