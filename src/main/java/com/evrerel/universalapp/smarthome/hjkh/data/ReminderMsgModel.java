/*
 * A reminder record that goes into and out of an Android Parcel. It holds a type, id, date, text,
 * two audio URLs, voice length and a repeat flag. CREATOR calls the Parcel constructor, which
 * reads the fields in the exact order writeToParcel writes them: type ordinal, id, date millis,
 * text, voiceUrl, mp3Url, voiceLength, then the repeat byte. Adding or moving a field means
 * changing both methods the same way.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class ReminderMsgModel implements Parcelable {

    private ReminderType type;

    private String id;

    private Date date;

    private String text;

    private String voiceUrl;
    private String mp3Url;
    private int    voiceLength;

    private boolean isRepeat;

    public Date getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getMp3Url() {
        return mp3Url;
    }

    public String getText() {
        return text;
    }

    public ReminderType getType() {
        return type;
    }

    public int getVoiceLength() {
        return voiceLength;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public boolean isRepeat() {
        return isRepeat;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMp3Url(String mp3Url) {
        this.mp3Url = mp3Url;
    }

    public void setRepeat(boolean repeat) {
        isRepeat = repeat;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(ReminderType type) {
        this.type = type;
    }

    public void setVoiceLength(int voiceLength) {
        this.voiceLength = voiceLength;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public ReminderMsgModel() {
    }


    public static final Creator<ReminderMsgModel> CREATOR = new Creator<ReminderMsgModel>() {

        @Override
        public ReminderMsgModel createFromParcel(Parcel source) {
            return new ReminderMsgModel(source);
        }

        @Override
        public ReminderMsgModel[] newArray(int size) {
            return new ReminderMsgModel[size];
        }
    };

    public ReminderMsgModel(Parcel in) {
        int tmpType = in.readInt();
        // -1 restores a null type. Any other value indexes ReminderType.values(), so 1 decodes to
        // voice.
        this.type = tmpType == -1 ? null : ReminderType.values()[tmpType];
        this.id = in.readString();
        // -1 stands for a null date. A Date whose getTime() is exactly -1 is written as -1 too, so
        // it comes back as null.
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
        this.text = in.readString();
        this.voiceUrl = in.readString();
        this.mp3Url = in.readString();
        this.voiceLength = in.readInt();
        // A Parcel stores the boolean as one byte: any non-zero byte reads as true, zero as false.
        this.isRepeat = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes -1 for a null type, otherwise its ordinal, as the constructor expects.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.id);
        // Writes the date as epoch milliseconds, or -1 when there is no date.
        dest.writeLong(date != null ? date.getTime() : -1);
        dest.writeString(this.text);
        dest.writeString(this.voiceUrl);
        dest.writeString(this.mp3Url);
        dest.writeInt(this.voiceLength);
        dest.writeByte(this.isRepeat ? (byte) 1 : (byte) 0);
    }
}
