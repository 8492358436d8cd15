package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * One soothing track of a camera.
 */
public class ComfortMusicEntity implements android.os.Parcelable {
    private String id;
    private int seq;
    private String name;

    public ComfortMusicEntity() {
    }

    protected ComfortMusicEntity(android.os.Parcel in) {
        id = in.readString();
        seq = in.readInt();
        name = in.readString();
    }

    public static final Creator<ComfortMusicEntity> CREATOR = new Creator<ComfortMusicEntity>() {
        @Override
        public ComfortMusicEntity createFromParcel(android.os.Parcel in) {
            return new ComfortMusicEntity(in);
        }

        @Override
        public ComfortMusicEntity[] newArray(int size) {
            return new ComfortMusicEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(seq);
        dest.writeString(name);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
