/*
 * Fixed at construction with no setters; subscribers read the track name and its position through
 * getName and getIndex.
 */
package app.music.event;

/**
 * 音乐播放进度事件
 */
public class ProgressEvent extends BaseEvent {

  private String name;//音乐名称
  private int index;//音乐索引(播放第几个)

  public ProgressEvent(String name, int index) {
    this.name = name;
    this.index = index;
  }

  public int getIndex() {
    return index;
  }

  public String getName() {
    return name;
  }
}
