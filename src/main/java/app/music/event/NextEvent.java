package app.music.event;

/**
 * 播放下一首
 */
public class NextEvent extends BaseEvent {
}
