/*
 * Carries two strings to bus subscribers: getFirst returns the subject and getSecond returns the
 * message.
 */
package app.music.event;

/**
 * 配对结束事件
 */
public class PairEvent extends BaseEvent {

  private String subject;
  private String message;

  public PairEvent(String subject, String message) {
    this.subject = subject;
    this.message = message;
  }

  public String getFirst() {
    return subject;
  }

  public String getSecond() {
    return message;
  }
}
