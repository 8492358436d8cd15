// Stand-in for the camera SDK's event hub (com.galsania.avlib, not served): the media engine posts
// its events (recording ended, snapshot done, heartbeat lost) to the registered listeners. The
// engine stand-in (MediaControl) reaches no camera, so it posts none; post is what it would call.
package com.galsania.avlib.event.eventcallback;

import com.galsania.avlib.bean.EventMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventCallBack {
    private static final EventCallBack INSTANCE = new EventCallBack();
    private final List<BaseEventCallback.OnEventListener> listeners = new CopyOnWriteArrayList<>();

    private EventCallBack() {
    }

    public static EventCallBack getInstance() {
        return INSTANCE;
    }

    public void addCallbackListener(BaseEventCallback.OnEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(BaseEventCallback.OnEventListener listener) {
        listeners.remove(listener);
    }

    public void post(EventMessage message) {
        for (BaseEventCallback.OnEventListener listener : listeners) {
            listener.onEventMessage(message);
        }
    }
}
