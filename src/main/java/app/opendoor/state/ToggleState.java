/*
 * Event holding a public enabled flag set by the constructor. setEnabled overwrites it in place
 * and returns nothing, so it cannot be chained.
 */
package app.opendoor.state;

import app.event3.BaseEvent;

// 打开关闭状态
public class ToggleState extends BaseEvent {
  public boolean enabled;

  public ToggleState(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean success) {
    this.enabled = success;
  }
}
