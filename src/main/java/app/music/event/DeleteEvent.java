package app.music.event;

/**
 * 删除事件
 */
public class DeleteEvent extends BaseEvent {

}
