package app.smarthome.event;

/**
 * Told on the event bus when a camera's video connection changed, so the screens showing it look
 * again.
 */
public class ConnectionEvent {
}
