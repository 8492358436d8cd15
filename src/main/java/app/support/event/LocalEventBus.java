package app.support.event;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's in-process event bus for device-cache changes; one per process.
 */
public class LocalEventBus {
    private static LocalEventBus instance;
    private final EventBus bus = EventBus.builder().logNoSubscriberMessages(false).build();

    private LocalEventBus() {
    }

    public static synchronized LocalEventBus getInstance(Context context) {
        if (instance == null) {
            instance = new LocalEventBus();
        }
        return instance;
    }

    public void post(Object event) {
        bus.post(event);
    }

    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }
}
