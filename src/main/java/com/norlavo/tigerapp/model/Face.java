package com.norlavo.tigerapp.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds two resource ids for a face picture: the large picture that the screens draw and the small
 * one that the face list shows. It travels between the screens in Intents.
 */
public class Face implements Parcelable {

	private int large_face_id;
	private int small_face_id;

	public Face(int large_face_id, int small_face_id) {
		this.large_face_id = large_face_id;
		this.small_face_id = small_face_id;
	}

	public int getLarge_face_id() {
		return large_face_id;
	}

	public int getSmall_face_id() {
		return small_face_id;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order must match the read order in createFromParcel.
		dest.writeInt(large_face_id);
		dest.writeInt(small_face_id);
	}

	public static final Parcelable.Creator<Face> CREATOR = new Parcelable.Creator<Face>() {

		@Override
		public Face createFromParcel(Parcel source) {
			// Java evaluates arguments left to right, so the first int read becomes the large id,
			// as it was written.
			return new Face(source.readInt(), source.readInt());
		}

		@Override
		public Face[] newArray(int size) {
			return new Face[size];
		}
	};
}
