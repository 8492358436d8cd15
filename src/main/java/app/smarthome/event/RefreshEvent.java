package app.smarthome.event;

/**
 * Told on the event bus when a camera's cloud service changed; the cloud screens close on it.
 */
public class RefreshEvent {
}
