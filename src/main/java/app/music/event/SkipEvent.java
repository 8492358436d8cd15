package app.music.event;

/**
 * 播放下首歌曲
 */
public class SkipEvent extends BaseEvent {

}
