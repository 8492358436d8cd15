package app.music.event;

/**
 * 消息通知
 */
public class NoticeEvent extends BaseEvent {
}
