/*
 * Tells media playback to stop or resume. Each event is tagged with the screen or feature that
 * sent it, an action code and an optional delay. Receivers branch on getAction() and
 * getSendFrom(), and the two-argument constructor leaves the delay at zero.
 */
package com.evrerel.universalapp.smarthome.hjkh.data.event;

public class StopPlayMediaEvent {

    /**
     * Service-level actions use the 1000 range, kept apart from the 101–104 playback actions
     * below, so a receiver can switch on one integer without collisions.
     */
    public static final int ACTION_STOP_SERVICE = 1001;
    public static final int ACTION_TIMING_CLOSE = 1002;   /*定时关闭*/


    /**
     * Playback actions; these are the values a receiver compares against getAction().
     */
    public static final int ACTION_STOP_AUDIO = 101;  /*停止音乐*/
    public static final int ACTION_STOP_VIDEO = 102;  /*停止视频*/
    public static final int ACTION_STOP_AUDIO_AND_VIDEO = 103;  /*停止音乐、视频、通话*/
    public static final int ACTION_CONTINUE_PLAY = 104;  /*继续播放*/

    /**
     * Source tags from 1 to 12, one per feature that can raise the event. They are compared
     * against getSendFrom() and never against the action codes.
     */
    public static final int FROM_COMPANION_STUDY_MUSIC_PLAY = 1; /*陪学音乐播放*/
    public static final int FROM_VOIP_CALL =2;  /*VOIP呼叫*/
    public static final int FROM_HEMU_CAMERA_PLAY = 3;  /*和目喊话*/
    public static final int FROM_HEMU_CATEYE_PLAY = 4;  /*猫眼喊话声音播放*/
    public static final int FROM_QINBAO = 5;  /*亲宝组件播放*/
    public static final int FROM_JS_RECORD_AUDIO = 6;
    public static final int FROM_HIKISTOR_NAS_PLAY = 7;
    public static final int FROM_ALBUM_VIDEO_PLAY = 8;
    public static final int FROM_FLOW_NOTICES = 9;  /*管家助手流量通知*/
    public static final int FROM_H5_MEDIA_PLAY = 10;
    public static final int FROM_LOGOUT = 11;  /*退出登录操作*/
    public static final int FROM_TIMING = 12;  /*定时停止音乐播放*/


    private int sendFrom;  /*指令由界面商发出*/
    private int action;   /*动作*/
    /**
     * The constructor does not check units or sign; 0 means no delay was requested.
     */
    private long delayTime = 0L;

    public StopPlayMediaEvent(int sendFrom, int action) {
        this.sendFrom = sendFrom;
        this.action = action;
    }

    /**
     * Use this constructor when the stop should be deferred, for example together with
     * ACTION_TIMING_CLOSE. The delay is stored exactly as given.
     */
    public StopPlayMediaEvent(int sendFrom, int action, long delayTime) {
        this.sendFrom = sendFrom;
        this.action = action;
        this.delayTime = delayTime;
    }

    public int getAction() {
        return action;
    }

    public long getDelayTime() {
        return delayTime;
    }

    public int getSendFrom() {
        return sendFrom;
    }




}
