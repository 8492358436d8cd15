package app.music.event;

/**
 * 同步事件
 */
public class SyncEvent extends BaseEvent {
}
