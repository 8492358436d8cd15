/*
 * Describes one media item with a type from the three int constants, a path, a modify date, a
 * thumbnail path, a duration, a video id, extra text and an optional cached Bitmap, and passes it
 * as a Parcelable. Equality depends on path alone.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class MediaBean implements Parcelable{

    public static final int IMAGE = 0;
    public static final int VIDEO = 1;
    public static final int HEAD = 2;   //头像

    public int id;//在数据库中的id
    public String path;//文件路径
    public long modifyDate;//文件最后修改时间

    public String thumbPath;//缩略图文件路径
    public int duration;//视频时长
    public int type;//文件类型
    public int videoId;
    public String extra;
    /**
     * Not written to the parcel, so a copy rebuilt from a Parcel always starts with isDelete
     * false.
     */
    public boolean isDelete;
    public Bitmap bitmapCache;

    public MediaBean(int id, int type, String path, long date, String thumbPath, int duration, int videoId){
        this.id = id;
        this.type = type;
        this.path = path;
        this.modifyDate = date;
        this.thumbPath = thumbPath;
        this.duration = duration;
        this.videoId = videoId;
        this.isDelete = false;
    }

    public MediaBean(int id,int type,String path,long date) {
        this.id = id;
        this.type = type;
        this.path = path;
        this.modifyDate = date;
        this.isDelete = false;
    }

    /**
     * Leaves id, path and the other fields at 0 or null, and with a null path such a bean never
     * equals any MediaBean.
     */
    public MediaBean(int type, String extra){
        this.type = type;
        this.extra = extra;
        this.isDelete = false;
    }

    public MediaBean(Parcel in) {
        id = in.readInt();
        path = in.readString();
        modifyDate = in.readLong();
        thumbPath = in.readString();
        duration = in.readInt();
        type = in.readInt();
        videoId = in.readInt();
        extra = in.readString();
        // Passing Bitmap's class loader lets the parcel rebuild the Bitmap, and a null bitmapCache
        // that was written comes back as null.
        bitmapCache = in.readParcelable(Bitmap.class.getClassLoader());
    }

    public static final Creator<MediaBean> CREATOR = new Creator<MediaBean>() {
        @Override
        public MediaBean createFromParcel(Parcel in) {
            return new MediaBean(in);
        }

        @Override
        public MediaBean[] newArray(int size) {
            return new MediaBean[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if(o instanceof MediaBean){
            MediaBean bean = (MediaBean)o;
            // With a null path on either side the result is false, even when a bean is compared
            // with itself. Two beans with path "/a.jpg" are equal even if their id and type
            // differ.
            if(null == this.path || null == bean.path) {
                return false;
            }
            return bean.path.equals(this.path);
        }
        // Any argument that is not a MediaBean falls back to identity, which gives false here.
        return super.equals(o);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(path);
        parcel.writeLong(modifyDate);
        parcel.writeString(thumbPath);
        parcel.writeInt(duration);
        parcel.writeInt(type);
        parcel.writeInt(videoId);
        parcel.writeString(extra);
        parcel.writeParcelable(bitmapCache, i);
    }
}
