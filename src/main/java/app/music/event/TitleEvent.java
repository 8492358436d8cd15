/*
 * Carries one title string to bus subscribers, read through getTitle.
 */
package app.music.event;

/**
 * 保存标题事件
 */
public class TitleEvent extends BaseEvent {

  private String title;

  public TitleEvent(String title) {
    this.title = title;
  }

  public String getTitle() {
    return title;
  }
}
