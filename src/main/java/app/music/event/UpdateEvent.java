package app.music.event;

/**
 * 更新事件
 */
public class UpdateEvent extends BaseEvent {
}
