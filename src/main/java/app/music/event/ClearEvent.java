package app.music.event;

/**
 * 清空事件
 */
public class ClearEvent extends BaseEvent {

}
