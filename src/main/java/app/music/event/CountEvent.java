/*
 * Carries one int count to bus subscribers, read through getCount.
 */
package app.music.event;

/**
 * 数量事件
 */
public class CountEvent extends BaseEvent {

  private int count;

  public CountEvent(int count) {
    this.count = count;
  }

  public int getCount() {
    return count;
  }
}
