/*
 * Describes a play-or-record event as a type and an integer message. Both are fixed at
 * construction and exposed only through getters.
 */
package com.evrerel.universalapp.smarthome.hjkh.data.event;

public class RecordEvent implements IEventType {
    //播放
    public static final int TYPE_PLAY = 0;
    //录制
    public static final int TYPE_RECORD = 1;

    //当前类型
    private int type = TYPE_PLAY;
    /**
     * Its meaning depends on the type; nothing here checks its range.
     */
    private int msg;

    public RecordEvent(int type, int msg) {
        this.type = type;
        this.msg = msg;
    }

    public int getMsg() {
        return msg;
    }

    public int getType() {
        return type;
    }

}
