/*
 * Carries one artist string to default EventBus subscribers, read back through getArtist.
 */
package app.music.event;

/**
 * 保存歌手事件
 */
public class ArtistEvent extends BaseEvent {

  private String artist;

  public ArtistEvent(String artist) {
    this.artist = artist;
  }

  public String getArtist() {
    return artist;
  }
}
