/*
 * Pairs each playback event kind with a colour resource and a sort priority. TimePart.compareTo
 * orders segments by that priority in ascending order, so VIDEO (1) comes before CRY (4).
 */
package com.evrerel.universalapp.smarthome.hjkh.video.playback.bean;

import app.speaker.AppResources;

/**
 * 事件枚举类
 */
public enum EventType {
    VIDEO(AppResources.ColorRes.BG_HAVE_VIDEO, 1),
    VOICE(AppResources.ColorRes.BG_EVENT_VOICE, 2),

    ALARM(AppResources.ColorRes.BG_EVENT_ALARM, 3),
    CRY(AppResources.ColorRes.BG_EVENT_CRY, 4);

    private int colorRes;
    private int priority;

    EventType(int resId, int priority) {
        this.colorRes = resId;
        this.priority = priority;
    }

    public int getColorRes() {
        return this.colorRes;
    }

    public int getPriority() {
        return priority;
    }
}
