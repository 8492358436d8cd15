/*
 * One reminder: its id, a time kept as a string, a source type, text, two int values (duration and
 * repeat) and a voice entity that holds audio references. Each field has a plain getter and
 * setter, and the shown code does no validation.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public class RemindMsgEntity {
    private String remindId;
    private String remindTime;
    private String sourceType;
    private String text;
    /**
     * Plain ints with default 0; the shown code gives no unit or range for them.
     */
    private int duration;
    private int repeat;
    /**
     * Null until setVoice is called; it holds one string per audio format.
     */
    private RemindVoiceEntity voice;

    public int getDuration() {
        return duration;
    }

    public String getRemindId() {
        return remindId;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public int getRepeat() {
        return repeat;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getText() {
        return text;
    }

    public RemindVoiceEntity getVoice() {
        return voice;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setRemindId(String remindId) {
        this.remindId = remindId;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVoice(RemindVoiceEntity voice) {
        this.voice = voice;
    }
}
