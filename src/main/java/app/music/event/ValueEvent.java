/*
 * Carries one string to default EventBus subscribers, read back through getValue.
 */
package app.music.event;

/**
 * 携带值的事件(整型参数不保存)
 */
public class ValueEvent extends BaseEvent {

  private String value;

  public ValueEvent(int code, String string) {
    this.value = string;
  }

  public String getValue() {
    return value;
  }
}
