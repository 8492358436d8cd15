package app.music.event;

/**
 * 断开事件
 */
public class DisconnectEvent extends BaseEvent {
}
