/*
 * Event carrying one int, set only by the constructor. The no-argument constructor leaves it 0.
 */
package app.opendoor.state;

import app.event3.BaseEvent;

public class IntValueHolder extends BaseEvent {
  private int value;

  public IntValueHolder() {}

  public int getValue() {
    return value;
  }

  public IntValueHolder(int state) {
    this.value = state;
  }
}
