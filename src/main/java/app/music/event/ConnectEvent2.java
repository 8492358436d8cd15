package app.music.event;

/**
 * 连接事件
 */
public class ConnectEvent2 extends BaseEvent {
}
