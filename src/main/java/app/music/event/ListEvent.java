/*
 * Carries a list of file strings and a message to bus subscribers; getItems returns the same list
 * reference the sender passed, so later changes to it stay visible.
 */
package app.music.event;

import java.util.List;

/**
 * 文件列表
 */
public class ListEvent extends BaseEvent {

  private List<String> files;
  private String msg;

  public ListEvent(List<String> files, String msg) {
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
