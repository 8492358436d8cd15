package app.music.event;

/**
 * 应答事件
 */
public class ReplyEvent extends BaseEvent {
}
