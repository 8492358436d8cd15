package com.galdarix.library.common.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Attaches observers to the notifiers that tell them of events.
 */
public class ObserverRegistry {
    private static final ObserverRegistry INSTANCE = new ObserverRegistry();

    public static ObserverRegistry getInstance() {
        return INSTANCE;
    }

    public <T> void register(Notifier<T> notifier, T observer) {
        if (notifier != null && observer != null) {
            synchronized (notifier) {
                notifier.observers.add(observer);
            }
        }
    }

    /**
     * The observers of one kind of event.
     */
    public static class Notifier<T> {
        private final List<T> observers = new ArrayList<>();

        public synchronized List<T> getObservers() {
            return new ArrayList<>(observers);
        }
    }
}
