/*
 * Carries the splash-screen data, a display duration and three strings, and can be passed in an
 * Android Parcel: writeToParcel writes the four fields and CREATOR rebuilds an instance through
 * the Parcel constructor.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import android.os.Parcel;
import android.os.Parcelable;

public class SplashModel implements Parcelable{
	private int duration;
	private String posterUrl;
	private String url;
	private String title;

	public SplashModel() {
	}

	public SplashModel(Parcel in) {
		// Read order must match writeToParcel: duration, posterUrl, url, title. Adding a parcelled field
		// means changing both sides at the same position.
		duration = in.readInt();
		posterUrl = in.readString();
		url = in.readString();
		title = in.readString();
	}

	/**
	 * Android finds this public static CREATOR field by name when unparcelling; newArray supports
	 * arrays of the type.
	 */
	public static final Creator<SplashModel> CREATOR = new Creator<SplashModel>() {
		@Override
		public SplashModel createFromParcel(Parcel in) {
			return new SplashModel(in);
		}

		@Override
		public SplashModel[] newArray(int size) {
			return new SplashModel[size];
		}
	};

	public int getDuration() {
		return duration;
	}

	public String getPosterUrl() {
		return posterUrl;
	}

	public void setPosterUrl(String posterUrl) {
		this.posterUrl = posterUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		return "SplashModel{" +
				"duration=" + duration +
				", posterUrl='" + posterUrl + '\'' +
				", url='" + url + '\'' +
				", title='" + title + '\'' +
				'}';
	}

	@Override
	public int describeContents() {
		// Zero means the parcelled data holds no file descriptors or other special objects.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Null strings are written and read back as null.
		dest.writeInt(duration);
		dest.writeString(posterUrl);
		dest.writeString(url);
		dest.writeString(title);
	}
}
