/*
 * Lets any event subclass publish itself on the default EventBus.
 */
package app.event3;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseEvent {

    /**
     * 通过EventBus发送当前事件
     */
    public void postEvent() {
        EventBus.getDefault().post(this);
    }

}
