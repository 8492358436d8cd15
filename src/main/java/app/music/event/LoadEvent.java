package app.music.event;

/**
 * 加载事件
 */
public class LoadEvent extends BaseEvent {

}
