/*
 * Carries the slide editor's start options across an Android Parcel. The constructor that takes a
 * Parcel must read fields in exactly the order writeToParcel writes them, so adding or moving a
 * field means changing both in step. Booleans travel as single bytes, the user as a Serializable
 * and the source media as a typed list rebuilt through MediaInfo.CREATOR.
 */
package com.calnolix.apps.iemaker.base.interactionlayer.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.libs.yilib.pickimages.MediaInfo;

import java.util.ArrayList;

/**
 * Options of the slide editor: the user, whether it edits and saves by itself, its actions and
 * view modes, menus, page ratio, the original voice track, sharing, navigation, and the media to
 * start from (sourceType 2: pictures in sourceMedia).
 */
public class SlideInputParam implements Parcelable {
	public User user;
	public boolean autoSave;
	public boolean editable;
	public int[] actions;
	public int[] viewModes;
	public int[] menuIds;
	public int[] subMenuIds;
	public float pageRatio;
	/**
	 * Written and read as its own slot, next to originalVoicePath.
	 */
	public String originVoicePath;
	/**
	 * After a round trip this holds originVoicePath when it was null on the writing side; for
	 * example origin "a.amr" and original null read back as both "a.amr".
	 */
	public String originalVoicePath;
	public boolean shareEnabled;
	public boolean hideNavButtons;
	public boolean hideSmartHub;
	public boolean hasSource;
	/**
	 * Only the value 2 is documented above, meaning pictures in sourceMedia.
	 */
	public int sourceType;
	public ArrayList<MediaInfo> sourceMedia;

	public SlideInputParam() {
	}

	/**
	 * Each read here mirrors one write in writeToParcel at the same position; reading out of order
	 * would shift every later field.
	 */
	protected SlideInputParam(Parcel in) {
		user = (User) in.readSerializable();
		// A non-zero byte is true, matching the 1 or 0 written for each flag.
		autoSave = in.readByte() != 0;
		editable = in.readByte() != 0;
		actions = in.createIntArray();
		viewModes = in.createIntArray();
		menuIds = in.createIntArray();
		subMenuIds = in.createIntArray();
		pageRatio = in.readFloat();
		originVoicePath = in.readString();
		originalVoicePath = in.readString();
		shareEnabled = in.readByte() != 0;
		hideNavButtons = in.readByte() != 0;
		hideSmartHub = in.readByte() != 0;
		hasSource = in.readByte() != 0;
		sourceType = in.readInt();
		// Uses MediaInfo.CREATOR to rebuild each element; the list written by writeTypedList must
		// come last to stay in step.
		sourceMedia = in.createTypedArrayList(MediaInfo.CREATOR);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The first slot of the parcel, so the constructor reads the user first.
		dest.writeSerializable(user);
		dest.writeByte((byte) (autoSave ? 1 : 0));
		dest.writeByte((byte) (editable ? 1 : 0));
		dest.writeIntArray(actions);
		dest.writeIntArray(viewModes);
		dest.writeIntArray(menuIds);
		dest.writeIntArray(subMenuIds);
		dest.writeFloat(pageRatio);
		dest.writeString(originVoicePath);
		// the voice track is given under either name
		dest.writeString(originalVoicePath != null ? originalVoicePath : originVoicePath);
		dest.writeByte((byte) (shareEnabled ? 1 : 0));
		dest.writeByte((byte) (hideNavButtons ? 1 : 0));
		dest.writeByte((byte) (hideSmartHub ? 1 : 0));
		dest.writeByte((byte) (hasSource ? 1 : 0));
		dest.writeInt(sourceType);
		dest.writeTypedList(sourceMedia);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<SlideInputParam> CREATOR = new Creator<SlideInputParam>() {
		@Override
		public SlideInputParam createFromParcel(Parcel in) {
			return new SlideInputParam(in);
		}

		@Override
		public SlideInputParam[] newArray(int size) {
			return new SlideInputParam[size];
		}
	};
}
