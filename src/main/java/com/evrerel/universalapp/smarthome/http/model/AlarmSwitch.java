/*
 * Holds four independent alarm flags, two for SMS and two for voice, each read and written through
 * its own getter and setter; all four start false until set.
 */
package com.evrerel.universalapp.smarthome.http.model;

public class AlarmSwitch {
    private boolean isSmsEnabled;//短信开关是否可编码
    private boolean isVoiceEnabled;//语音开关是否可编码
    private boolean sms;//短信报警开关开启关闭
    private boolean voice;//语音报警开关

    public boolean isSms() {
        return sms;
    }

    public boolean isSmsEnabled() {
        return isSmsEnabled;
    }

    public boolean isVoice() {
        return voice;
    }

    public boolean isVoiceEnabled() {
        return isVoiceEnabled;
    }

    public void setSms(boolean sms) {
        this.sms = sms;
    }

    /**
     * Bean naming turns this setter and isSmsEnabled() into a property called smsEnabled, and the
     * voice pair likewise into voiceEnabled.
     */
    public void setSmsEnabled(boolean smsEnabled) {
        isSmsEnabled = smsEnabled;
    }

    public void setVoice(boolean voice) {
        this.voice = voice;
    }

    public void setVoiceEnabled(boolean voiceEnabled) {
        isVoiceEnabled = voiceEnabled;
    }
}
