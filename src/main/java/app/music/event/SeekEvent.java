package app.music.event;

/**
 * 进度跳转事件
 */
public class SeekEvent extends BaseEvent {
}
