/*
 * Holds the display content for one step of the device-add screen: a title, guide and error text
 * with their images, next-step text and a voice URL. It is Parcelable, so AddDeviceAllModel can
 * nest it. It travels as seven strings whose write and read order must match.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备添加页面的各个部分显示内容
 * */
public class AddDeviceModel implements Parcelable {
    /**
     * All seven fields are Strings; writeString and readString carry null values through the
     * Parcel, so unset fields stay null after a round trip.
     */
    private String title;
    private String guideContent;
    private String guideImage;
    private String errorContent;
    private String errorImage;
    private String nextContent;
    private String voiceUrl;

    public AddDeviceModel() {
    }

    /**
     * Reads the strings in exactly writeToParcel's order: title, guideContent, guideImage,
     * errorContent, errorImage, nextContent, voiceUrl. Adding a field means appending it at the
     * same position in both methods.
     */
    public AddDeviceModel(Parcel in) {
        title = in.readString();
        guideContent = in.readString();
        guideImage = in.readString();
        errorContent = in.readString();
        errorImage = in.readString();
        nextContent = in.readString();
        // Read last because writeToParcel writes it last.
        voiceUrl=in.readString();
    }

    /**
     * Parcelable entry point used when AddDeviceAllModel calls readParcelable for its pages.
     */
    public static final Creator<AddDeviceModel> CREATOR = new Creator<AddDeviceModel>() {
        @Override
        public AddDeviceModel createFromParcel(Parcel in) {
            return new AddDeviceModel(in);
        }

        @Override
        public AddDeviceModel[] newArray(int size) {
            return new AddDeviceModel[size];
        }
    };

    public String getErrorContent() {
        return errorContent;
    }

    public String getErrorImage() {
        return errorImage;
    }

    public String getGuideContent() {
        return guideContent;
    }

    public String getGuideImage() {
        return guideImage;
    }

    public String getNextContent() {
        return nextContent;
    }

    public String getTitle() {
        return title;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setErrorContent(String errorContent) {
        this.errorContent = errorContent;
    }

    public void setErrorImage(String errorImage) {
        this.errorImage = errorImage;
    }

    public void setGuideContent(String guideContent) {
        this.guideContent = guideContent;
    }

    public void setGuideImage(String guideImage) {
        this.guideImage = guideImage;
    }

    public void setNextContent(String nextContent) {
        this.nextContent = nextContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    @Override
    public String toString() {
        return "AddDeviceModel{" +
                "title='" + title + '\'' +
                ", guideContent='" + guideContent + '\'' +
                ", guideImage='" + guideImage + '\'' +
                ", errorContent='" + errorContent + '\'' +
                ", errorImage='" + errorImage + '\'' +
                ", nextContent='" + nextContent + '\'' +
                '}';
    }

    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only strings, so the reader must use readString for every slot; a type mismatch would
     * shift every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(guideContent);
        dest.writeString(guideImage);
        dest.writeString(errorContent);
        dest.writeString(errorImage);
        dest.writeString(nextContent);
        dest.writeString(voiceUrl);
    }
}
