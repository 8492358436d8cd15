package app.music.event;

/**
 * 暂停
 */
public class PauseEvent extends BaseEvent {
}
