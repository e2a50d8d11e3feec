package com.calnolix.apps.iemaker.base.interactionlayer.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Options of the playback screen: page aspect ratio, whether sharing is offered and navigation
 * hidden, the tag of the pages to show, the menus of the editor and the user.
 */
public class SlideInPlaybackParam implements Parcelable {
	public float aspectRatio;
	public boolean shareEnabled;
	public boolean hideNavigation;
	public String tag;
	public int[] verticalMenuIds;
	public int[] horizontalMenuIds;
	public User user;

	public SlideInPlaybackParam() {
	}

	protected SlideInPlaybackParam(Parcel in) {
		aspectRatio = in.readFloat();
		shareEnabled = in.readByte() != 0;
		hideNavigation = in.readByte() != 0;
		tag = in.readString();
		verticalMenuIds = in.createIntArray();
		horizontalMenuIds = in.createIntArray();
		user = (User) in.readSerializable();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeFloat(aspectRatio);
		dest.writeByte((byte) (shareEnabled ? 1 : 0));
		dest.writeByte((byte) (hideNavigation ? 1 : 0));
		dest.writeString(tag);
		dest.writeIntArray(verticalMenuIds);
		dest.writeIntArray(horizontalMenuIds);
		dest.writeSerializable(user);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<SlideInPlaybackParam> CREATOR = new Creator<SlideInPlaybackParam>() {
		@Override
		public SlideInPlaybackParam createFromParcel(Parcel in) {
			return new SlideInPlaybackParam(in);
		}

		@Override
		public SlideInPlaybackParam[] newArray(int size) {
			return new SlideInPlaybackParam[size];
		}
	};
}
