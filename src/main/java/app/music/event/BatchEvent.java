/*
 * Carries a list of file strings and a message to bus subscribers; getItems returns the same list
 * reference the sender passed, so later changes to it stay visible.
 */
package app.music.event;

import java.util.List;

/**
 * 批量操作事件
 */
public class BatchEvent extends BaseEvent {

  private List<String> files;
  private String msg;

  public BatchEvent(List<String> files, String msg) {
    this.files = files;
    this.msg = msg;
  }

  public List<String> getItems() {
    return files;
  }

  public String getLabel() {
    return msg;
  }
}
