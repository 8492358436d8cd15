/*
 * Carries one album string to default EventBus subscribers, read through getAlbum.
 */
package app.music.event;

/**
 * 保存专辑事件
 */
public class AlbumEvent extends BaseEvent {

  private String album;

  public AlbumEvent(String album) {
    this.album = album;
  }

  public String getAlbum() {
    return album;
  }
}
