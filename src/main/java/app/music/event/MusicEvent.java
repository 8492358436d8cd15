/*
 * An event type posted through post2, which it inherits from BaseEvent.
 */
package app.music.event;

import com.evrerel.universalapp.andmusic.music.bean.MusicModel;

/**
 * 音乐事件
 */
public class MusicEvent extends BaseEvent {

  public MusicModel getMusic() {
    throw null;
  }
}
