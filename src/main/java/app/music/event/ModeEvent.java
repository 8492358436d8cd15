package app.music.event;

/**
 * 播放顺序
 */
public class ModeEvent extends BaseEvent {
}
