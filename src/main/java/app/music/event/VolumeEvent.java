package app.music.event;

/**
 * 音量变化事件
 */
public class VolumeEvent extends BaseEvent {
}
