package app.music.event;

/**
 * 异常事件
 */
public class ErrorEvent extends BaseEvent {

}
