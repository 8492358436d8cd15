package app.support.event;

public class LocalEventBus {
}
