package app.music.event;

/**
 * 保存事件
 */
public class SaveEvent extends BaseEvent {
}
