package app.music.event;

/**
 * 回到上一首
 */
public class PreviousEvent extends BaseEvent {
}
