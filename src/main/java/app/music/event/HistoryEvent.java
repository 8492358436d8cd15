package app.music.event;

/**
 * 播放历史事件
 */
public class HistoryEvent extends BaseEvent {
}
