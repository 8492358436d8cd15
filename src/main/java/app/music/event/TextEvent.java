/*
 * Carries one text string to bus subscribers, read through getText.
 */
package app.music.event;

/**
 * 保存文本事件
 */
public class TextEvent extends BaseEvent {

  private String msg;

  public TextEvent(String msg) {
    this.msg = msg;
  }

  public String getText() {
    return msg;
  }
}
