/*
 * Event carrying a public success flag, false by default. The setter returns this for chaining.
 */
package app.opendoor.state;

import app.event3.BaseEvent;

// 给出状态
public class SuccessFlag extends BaseEvent {
  public boolean success;

  public boolean isSuccess() {
    return success;
  }

  public SuccessFlag setSuccess(boolean success) {
    this.success = success;
    return this;
  }
}
