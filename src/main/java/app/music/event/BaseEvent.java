/*
 * Subclasses inherit post2, which posts the instance itself to EventBus's default bus.
 */
package app.music.event;

import org.greenrobot.eventbus.EventBus;

/**
 * 事件基础类
 */
public class BaseEvent {

  public void post2() {
    EventBus.getDefault().post(this);
  }
}
