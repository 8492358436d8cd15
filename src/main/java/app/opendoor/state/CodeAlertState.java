/*
 * Event carrying an alert code and a show flag. The code stays -1 until set, and both setters
 * return this for chaining.
 */
package app.opendoor.state;

import app.event3.BaseEvent;

// alert 状态及代码
public class CodeAlertState extends BaseEvent {
  private int code = -1;
  private boolean showAlert;

  public int getCode() {
    return code;
  }

  public boolean isShowAlert() {
    return showAlert;
  }

  public CodeAlertState setCode(int code) {
    this.code = code;
    return this;
  }

  public CodeAlertState setShowAlert(boolean showAlert) {
    this.showAlert = showAlert;
    return this;
  }
}
