/*
 * Carries a course's summary between screens as a Parcelable. The five-argument constructor fills
 * path and coursePath with the same folder, and duration and totalDuration with the same length.
 * writeToParcel and the Parcel constructor move all seven fields in one fixed order.
 */
package com.calnolix.apps.iemaker.base.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the course screens hand back about a course: its folder (path, also as coursePath), title,
 * first page image, length and when it was last played.
 */
public class NormalProperty implements Parcelable {
	public String path;
	public String coursePath;
	public String title;
	public String firstPagePath;
	public long duration;
	public long totalDuration;
	public long lastPlayTime;

	public NormalProperty() {
	}

	public NormalProperty(String path, String title, String firstPagePath, long duration, long lastPlayTime) {
		this.path = path;
		this.coursePath = path;
		this.title = title;
		this.firstPagePath = firstPagePath;
		this.duration = duration;
		this.totalDuration = duration;
		this.lastPlayTime = lastPlayTime;
	}

	/**
	 * Fields are read in exactly the order writeToParcel writes them; changing one order without
	 * the other shifts every later value.
	 */
	protected NormalProperty(Parcel in) {
		path = in.readString();
		coursePath = in.readString();
		title = in.readString();
		firstPagePath = in.readString();
		duration = in.readLong();
		totalDuration = in.readLong();
		lastPlayTime = in.readLong();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Both path strings are written separately, so a coursePath changed after construction
		// survives the trip.
		dest.writeString(path);
		dest.writeString(coursePath);
		dest.writeString(title);
		dest.writeString(firstPagePath);
		dest.writeLong(duration);
		dest.writeLong(totalDuration);
		dest.writeLong(lastPlayTime);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android looks up this static CREATOR field to rebuild the type from a Parcel.
	 */
	public static final Creator<NormalProperty> CREATOR = new Creator<NormalProperty>() {
		@Override
		public NormalProperty createFromParcel(Parcel in) {
			return new NormalProperty(in);
		}

		@Override
		public NormalProperty[] newArray(int size) {
			return new NormalProperty[size];
		}
	};
}
