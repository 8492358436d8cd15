package app.music.event;

/**
 * 终止音乐播放
 */
public class StopEvent extends BaseEvent {
}
