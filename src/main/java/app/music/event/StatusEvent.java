package app.music.event;

/**
 * 状态变化事件
 */
public class StatusEvent extends BaseEvent {
}
