/*
 * Event carrying a public success flag, explicitly set to false at start. setSuccess returns this,
 * so calls chain.
 */
package app.opendoor.state;

import app.event3.BaseEvent;

// 给出状态
public class SuccessHolder extends BaseEvent {
  public boolean success = false;

  public boolean isSuccess() {
    return success;
  }

  public SuccessHolder setSuccess(boolean success) {
    this.success = success;
    return this;
  }
}
