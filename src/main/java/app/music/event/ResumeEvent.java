package app.music.event;

/**
 * 播放
 */
public class ResumeEvent extends BaseEvent {
}
