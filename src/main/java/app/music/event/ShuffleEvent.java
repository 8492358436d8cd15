package app.music.event;

/**
 * 随机播放
 */
public class ShuffleEvent extends BaseEvent {
}
