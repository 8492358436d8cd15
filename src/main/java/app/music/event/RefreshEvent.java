package app.music.event;

/**
 * 刷新列表事件
 */
public class RefreshEvent extends BaseEvent {
}
