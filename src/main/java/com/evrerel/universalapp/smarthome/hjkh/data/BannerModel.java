package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * A banner shown in the device list.
 */
public class BannerModel implements android.os.Parcelable {
    private String title;
    private String content;
    private String link;
    private String bannerPic;
    private String type;
    private boolean show;

    public BannerModel() {
    }

    protected BannerModel(android.os.Parcel in) {
        title = in.readString();
        content = in.readString();
        link = in.readString();
        bannerPic = in.readString();
        type = in.readString();
        show = in.readByte() != 0;
    }

    public static final Creator<BannerModel> CREATOR = new Creator<BannerModel>() {
        @Override
        public BannerModel createFromParcel(android.os.Parcel in) {
            return new BannerModel(in);
        }

        @Override
        public BannerModel[] newArray(int size) {
            return new BannerModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(link);
        dest.writeString(bannerPic);
        dest.writeString(type);
        dest.writeByte((byte) (show ? 1 : 0));
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getBannerPic() {
        return bannerPic;
    }

    public void setBannerPic(String bannerPic) {
        this.bannerPic = bannerPic;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
